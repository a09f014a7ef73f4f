/*
 * Runs one collector of the effect flow while the composable is in composition and cancels it when
 * the composable leaves.
 */
package ui.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

/** Hands each effect of the flow to onEffect while the composable is shown, one after another. */
@Composable
fun <E> CollectEffects(effects: Flow<E>, onEffect: suspend (E) -> Unit) {
    // rememberUpdatedState lets a new onEffect lambda take over without restarting collection;
    // only a different effects flow restarts it.
    val handler by rememberUpdatedState(onEffect)
    LaunchedEffect(effects) {
        effects.collect { handler(it) }
    }
}
