/*
 * A thin wrapper over Android's Log.
 */
package logging

import android.util.Log

/** The app's log: debug messages and caught errors. */
object Logger {
    /** The tag is the class of [tag], so an anonymous object names the place it was made in. */
    fun log(tag: Any, msg: String) {
        Log.d(tag.javaClass.name, msg)
    }

    fun error(t: Throwable, msg: String) {
        // All errors share the fixed tag Logger, unlike log, which tags by the caller's class.
        Log.e("Logger", msg, t)
    }
}
