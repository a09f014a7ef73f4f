/*
 * Implements every SessionManagerListener callback with an empty body. A subclass overrides only
 * the session events it needs for its session type T.
 */
package castsupport

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

/** A session listener that ignores every callback it does not override. */
abstract class SessionManagerListenerAdapter<T : Session> : SessionManagerListener<T> {
    /**
     * Any event that is not overridden is dropped without effect.
     */
    override fun onSessionStarting(session: T) {}

    override fun onSessionStarted(session: T, sessionId: String) {}

    override fun onSessionStartFailed(session: T, error: Int) {}

    override fun onSessionEnding(session: T) {}

    override fun onSessionEnded(session: T, error: Int) {}

    override fun onSessionResuming(session: T, sessionId: String) {}

    override fun onSessionResumed(session: T, wasSuspended: Boolean) {}

    override fun onSessionResumeFailed(session: T, error: Int) {}

    override fun onSessionSuspended(session: T, reason: Int) {}
}
