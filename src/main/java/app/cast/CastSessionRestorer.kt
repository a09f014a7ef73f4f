/*
 * Turns the session manager's resume callbacks into a cold flow of content ids. Each collector
 * adds its own cast-session listener, and awaitClose removes it when that collection ends.
 */
package app.cast

import castsupport.SessionManagerListenerAdapter
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Reports the media-post URL that a resumed cast session is playing. */
class CastSessionRestorer(private val sessionManager: SessionManager) {

    fun getFlow(): Flow<String> = callbackFlow {
        val listener = object : SessionManagerListenerAdapter<CastSession>() {
            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                // Nothing is sent when the session has no remote media client or media info, and
                // trySend never suspends inside the callback.
                session.remoteMediaClient?.mediaInfo?.contentId?.let { trySend(it) }
            }
        }
        sessionManager.addSessionManagerListener(listener, CastSession::class.java)
        awaitClose { sessionManager.removeSessionManagerListener(listener, CastSession::class.java) }
    }
}
