/*
 * Launches collection in the given scope. It runs until the scope is cancelled, and no handle is
 * returned to stop it sooner.
 */
package flowutils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects a flow in a scope; Java callers reach it through `FlowObserver.Companion`. */
class FlowObserver {
    companion object {
        fun <T> observe(flow: Flow<T>, scope: CoroutineScope, action: (T) -> Unit) {
            scope.launch { flow.collect { action(it) } }
        }
    }
}
