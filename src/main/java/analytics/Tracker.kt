/*
 * Writes each event to the log at info level under the tag Tracker, naming only the event.
 */
package analytics

import android.util.Log

/** Sends the app's analytics events; here they go to the log. */
object Tracker {
    fun track(event: TrackerEvent) {
        when (event) {
            is TrackerEvent.Named -> Log.i("Tracker", event.name)
        }
    }
}
