/*
 * Serializable with defaults for title and thumbnail, so JSON that lacks them still decodes. id
 * and type are private and read through getters.
 */
package media

import kotlinx.serialization.Serializable

/** The media of a post, as the page's `#mediaData` JSON and the download bridges give it. */
@Serializable
class MediaData(
    private val id: Long,
    private val type: MediaType,
    val url: String,
    val title: String = "",
    val thumbnailUrl: String? = null,
) {
    fun id(): Long = id

    fun type(): MediaType = type
}
