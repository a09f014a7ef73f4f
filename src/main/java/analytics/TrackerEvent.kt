/*
 * Sealed event type whose one case carries a name, so Tracker's when needs no else branch.
 */
package analytics

sealed class TrackerEvent {
    data class Named(val name: String) : TrackerEvent()
}
