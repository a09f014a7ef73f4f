/*
 * The URL is ignored: every call returns a new configuration holding Video.
 */
package media

/** The configuration for each post URL; a post shows the video player while it loads. */
class MediaConfigurations {
    fun forUrl(url: String): MediaConfiguration = MediaConfiguration(MediaType.Video)
}
