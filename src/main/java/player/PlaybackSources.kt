/*
 * Builds Online sources for video and audio; each call makes a new but equal instance.
 */
package player

import media.MediaType
import playback.PlaybackSource

class PlaybackSources {
    companion object {
        fun video(): PlaybackSource = PlaybackSource.Online(MediaType.Video)

        fun audio(): PlaybackSource = PlaybackSource.Online(MediaType.Audio)
    }
}
