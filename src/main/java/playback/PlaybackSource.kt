package playback

import media.MediaType

/** Where the played media comes from. */
sealed class PlaybackSource {
    /** A finished download, played from the download cache. */
    object Offline : PlaybackSource()

    /** Streamed from the site. */
    data class Online(val mediaType: MediaType) : PlaybackSource()
}
