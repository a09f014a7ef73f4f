/*
 * Three states; only Ready carries the media data and the post URL it came from.
 */
package media

/** State of the media post screen. */
sealed class MediaState {
    /**
     * No post is shown.
     */
    object Empty : MediaState()

    /** The post's page is loading; [mediaType] is what its configuration expects. */
    data class Loaded(val mediaType: MediaType) : MediaState()

    /** The post's media data was read from its page. */
    data class Ready(val mediaData: MediaData, val postUrl: String) : MediaState()
}
