// Stand-in for the Cast framework's CastStateListener (see CastContext).
package com.google.android.gms.cast.framework

fun interface CastStateListener {
    fun onCastStateChanged(newState: Int)
}
