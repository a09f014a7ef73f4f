/*
 * A flow of media types, which the picture-in-picture and full-screen managers take.
 */
package mediatype

import kotlinx.coroutines.flow.Flow
import media.MediaType

/** A screen that knows the type of the media it shows. */
interface MediaTypeFlowProvider {
    fun getMediaTypeFlow(): Flow<MediaType>
}
