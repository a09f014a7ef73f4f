/*
 * Writes one log line that joins the error and its details with " | "; a Throwable error also logs
 * its stack trace.
 */
package reporting

import android.util.Log

/** Reports non-fatal errors with their details to the log. */
object ErrorReporter {
    fun report(error: Any, vararg details: String?) {
        Log.e("ErrorReporter", listOf(error, *details).joinToString(" | "), error as? Throwable)
    }
}
