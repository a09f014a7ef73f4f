// Stand-in for the Cast framework's SessionManager (see CastContext). A session exists only when
// one is started or resumed here, as the cast dialog or the framework's resumption would.
package com.google.android.gms.cast.framework

class SessionManager internal constructor(private val castContext: CastContext) {

    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()

    var currentCastSession: CastSession? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners += listener as SessionManagerListener<CastSession>
    }

    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners.removeAll { it === listener }
    }

    /** The user starts casting to a device in reach. */
    fun startSession(session: CastSession) {
        listeners.toList().forEach { it.onSessionStarting(session) }
        currentCastSession = session
        // Skips CONNECTING, which the Cast framework passes through first.
        castContext.setCastState(CastState.CONNECTED)
        listeners.toList().forEach { it.onSessionStarted(session, session.sessionId) }
    }

    /** The framework resumes a session it finds still running on a device. */
    fun resumeSession(session: CastSession) {
        listeners.toList().forEach { it.onSessionResuming(session, session.sessionId) }
        currentCastSession = session
        castContext.setCastState(CastState.CONNECTED)
        listeners.toList().forEach { it.onSessionResumed(session, false) }
    }
}
