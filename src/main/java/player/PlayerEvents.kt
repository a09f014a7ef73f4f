/*
 * Holds one process-wide stream in the companion. post uses tryEmit, so an event is dropped when
 * nothing collects or when sixteen events are already waiting.
 */
package player

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The app-wide bus of player events; Java posts through `PlayerEvents.Companion`. */
class PlayerEvents {
    companion object {
        private val events = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 16)

        fun events(): SharedFlow<PlayerEvent> = events

        fun post(event: PlayerEvent) {
            events.tryEmit(event)
        }
    }
}
