/*
 * Stores a single media type and returns it unchanged.
 */
package media

/** How the post screen is set up for a URL: the media it shows while the page loads. */
class MediaConfiguration(private val mediaType: MediaType) {
    fun loadingState(): MediaType = mediaType
}
