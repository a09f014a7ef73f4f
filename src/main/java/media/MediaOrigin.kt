package media

/** Where the media being played came from. */
sealed class MediaOrigin {
    /** Opened from the media post at [postUrl]. */
    data class Post(val postUrl: String) : MediaOrigin()

    /** Started by anything else, such as a cast session. */
    object External : MediaOrigin()
}
