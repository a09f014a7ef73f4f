package playback

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import media.MediaData
import media.MediaOrigin

/** What the player plays: the media item and where it came from. */
class PlayerMedia(val mediaItem: MediaItem, val origin: MediaOrigin) {
    companion object {
        fun of(mediaData: MediaData, origin: MediaOrigin) = PlayerMedia(
            MediaItem.Builder()
                .setMediaId(mediaData.id().toString())
                .setUri(mediaData.url)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(mediaData.title).build())
                .build(),
            origin,
        )
    }
}
