package player

import playback.PlaybackSource

/** What the app asks of its players. */
sealed class PlayerEvent {
    /** Load the media from this source again. */
    data class Load(val source: PlaybackSource) : PlayerEvent()
}
