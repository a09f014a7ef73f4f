/*
 * Restarts collection each time the lifecycle reaches minState again, so a cold flow is collected
 * afresh after every stop.
 */
package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow while the lifecycle is at least [minState], from now until it is destroyed. */
fun <T> Flow<T>.collectOn(lifecycle: Lifecycle, minState: Lifecycle.State = Lifecycle.State.STARTED, action: (T) -> Unit) {
    lifecycle.coroutineScope.launch {
        lifecycle.repeatOnLifecycle(minState) { collect { action(it) } }
    }
}
