/*
 * Turns a post's MediaData into an ExoPlayer MediaItem and keeps the origin next to it for the
 * player's state.
 */
package playback

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import media.MediaData
import media.MediaOrigin
import media.MediaType

/** What the player plays: the media item and where it came from. */
class PlayerMedia(val mediaItem: MediaItem, val origin: MediaOrigin) {
    companion object {
        /**
         * The id becomes the media id string and the URL becomes the item's URI. Audio is tagged
         * as music, and every other type as video.
         */
        fun of(mediaData: MediaData, origin: MediaOrigin) = PlayerMedia(
            MediaItem.Builder()
                .setMediaId(mediaData.id().toString())
                .setUri(mediaData.url)
                .setMediaMetadata(
                    MediaMetadata.Builder().setTitle(mediaData.title)
                        .setMediaType(if (mediaData.type() == MediaType.Audio) MediaMetadata.MEDIA_TYPE_MUSIC else MediaMetadata.MEDIA_TYPE_VIDEO)
                        .build()
                )
                .build(),
            origin,
        )
    }
}
