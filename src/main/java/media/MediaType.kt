/*
 * Serializable, so MediaData's JSON carries the type by its constant name, for example "Audio".
 */
package media

import kotlinx.serialization.Serializable

/** The kind of media a post holds; an enum, since Java code switches on it. */
@Serializable
enum class MediaType {
    Video,
    Audio,
    VideoEmbed;

    /** Only video played by the native player can go full screen. */
    fun supportsFullScreen(): Boolean = this == Video
}
