/*
 * Flow helpers for screens: collection tied to a lifecycle, splitting a cookie header into a map,
 * and a bottom sheet's states as a flow.
 */
package extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** Collects the flow until the lifecycle is destroyed. */
fun <T> Flow<T>.collectWithLifecycle(lifecycle: Lifecycle, action: suspend (T) -> Unit) {
    // Collection continues while the screen is stopped, since lifecycle.coroutineScope is
    // cancelled only on destroy. action runs on the main thread.
    lifecycle.coroutineScope.launch { collect { action(it) } }
}

/** A cookie header ("k=v; k2=v2") as a map. */
fun parseCookies(cookies: String): Map<String, String> =
    cookies.split(";").map { it.trim() }.filter { it.contains("=") }
        .associate { it.substringBefore("=") to it.substringAfter("=") }

/** The sheet's current state, then each new one. */
fun BottomSheetBehavior<*>.stateFlow(): Flow<Int> = callbackFlow {
    val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            trySend(newState)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
    // Sends the current state first, so a collector knows it without waiting for a change.
    trySend(state)
    addBottomSheetCallback(callback)
    // Removing the callback on close stops a finished collector from keeping the sheet's callback
    // registered.
    awaitClose { removeBottomSheetCallback(callback) }
}
