/*
 * Generic MVI holder: subclasses turn intents into new states and one-off effects through the
 * protected post methods, and screens read them as a StateFlow and a channel flow.
 */
package base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The MVI base of every view model: intents come in through [onEvent], the screen reads [state]
 * and collects [effects]. Each effect is delivered once; effects posted before the screen collects
 * wait for it.
 */
abstract class BaseViewModel<I, S, E>(initialState: S) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<S> = mutableState.asStateFlow()

    /**
     * Unlimited capacity means trySend in postEffect never fails for lack of room, and
     * receiveAsFlow hands each effect to one collector only.
     */
    private val effectChannel = Channel<E>(Channel.UNLIMITED)
    val effects: Flow<E> = effectChannel.receiveAsFlow()

    protected fun postState(state: S) {
        // StateFlow keeps only the latest value and skips one equal to the current.
        mutableState.value = state
    }

    protected fun postEffect(effect: E) {
        effectChannel.trySend(effect)
    }

    abstract fun onEvent(intent: I)
}
