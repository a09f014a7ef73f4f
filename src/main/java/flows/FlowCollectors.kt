/*
 * Launch-and-collect helpers that return the Job so callers can cancel, plus a combine that does
 * not wait for both flows.
 */
package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * combine's transform first runs with (null, null). If a then emits 1 before b emits anything, it
 * runs again with (1, null).
 */
object FlowCollectors {
    /** Collects the flow in [scope] until the scope ends. */
    fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        scope.launch { collect { action(it) } }

    /**
     * Same as collectIn, with the flow passed as an argument instead of as the receiver.
     */
    fun <T> launchCollect(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        flow.collectIn(scope, action)

    /** Combines the latest values of both flows, starting at once with null for a flow that has not emitted yet. */
    fun <A, B, R> combine(a: Flow<A>, b: Flow<B>, transform: suspend (A?, B?) -> R): Flow<R> =
        kotlinx.coroutines.flow.combine(a.onStart<A?> { emit(null) }, b.onStart<B?> { emit(null) }, transform)
}
