/*
 * Tracks the binding to PlayerService as a StateFlow that starts Unbound. bind and unbind are
 * guarded by bindRequested, so repeated calls do nothing. The flow turns Bound only when the
 * system connects the service.
 */
package com.ixlator.wla.android.video.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Binds [PlayerService] and reports the binding. */
class PlayerServiceBinder(private val context: Context) : ServiceConnection {

    sealed class BindingState {
        object Unbound : BindingState()
        object Bound : BindingState()
    }

    private val states = MutableStateFlow<BindingState>(BindingState.Unbound)
    private var bindRequested = false

    fun bindingStates(): StateFlow<BindingState> = states

    fun bind() {
        if (bindRequested) return
        // Keeps bindService's result, so a bind that the system refused can be tried again.
        bindRequested = context.bindService(Intent(context, PlayerService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    fun unbind() {
        if (!bindRequested) return
        bindRequested = false
        context.unbindService(this)
        // Set here because onServiceDisconnected is not called for an unbind.
        states.value = BindingState.Unbound
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        states.value = BindingState.Bound
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        states.value = BindingState.Unbound
    }
}
