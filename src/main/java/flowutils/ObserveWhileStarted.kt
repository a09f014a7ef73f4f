/*
 * Collects until the first onStop, then stops for good. A later start does not resume it, so it
 * must be called again on each start.
 */
package flowutils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow from now until the owner stops. */
fun <T> Flow<T>.observeWhileStarted(owner: LifecycleOwner, action: (T) -> Unit) {
    val job = owner.lifecycleScope.launch { collect { action(it) } }
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            job.cancel()
            // The observer removes itself, so one stop cancels the job once and leaves nothing
            // registered.
            owner.lifecycle.removeObserver(this)
        }
    })
}
