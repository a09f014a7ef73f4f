// Stand-in for the Cast framework's CastContext (play-services-cast-framework), which casts only
// through Google Play services and a device, neither of which exists here. No cast device is in
// reach unless a test adds one.
package com.google.android.gms.cast.framework

import android.content.Context

/**
 * Cast state here follows a device count that addDevice and removeDevice change; the Cast
 * framework has no such calls.
 */
class CastContext private constructor(private val context: Context) {

    private val castStateListeners = mutableListOf<CastStateListener>()
    private var devices = 0

    val sessionManager = SessionManager(this)

    var castState = CastState.NO_DEVICES_AVAILABLE
        private set

    fun addCastStateListener(listener: CastStateListener) {
        castStateListeners += listener
    }

    fun removeCastStateListener(listener: CastStateListener) {
        castStateListeners -= listener
    }

    /** A cast device comes into reach (what discovery on the network would report). */
    fun addDevice() {
        devices++
        if (castState == CastState.NO_DEVICES_AVAILABLE) setCastState(CastState.NOT_CONNECTED)
    }

    /** A cast device goes out of reach. */
    fun removeDevice() {
        devices--
        if (devices == 0) setCastState(CastState.NO_DEVICES_AVAILABLE)
    }

    internal fun setCastState(state: Int) {
        castState = state
        castStateListeners.toList().forEach { it.onCastStateChanged(state) }
    }

    companion object {
        private var instance: CastContext? = null

        /** One context per application. */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext {
            val current = instance
            if (current != null && current.context === context.applicationContext) return current
            return CastContext(context.applicationContext).also { instance = it }
        }
    }
}
