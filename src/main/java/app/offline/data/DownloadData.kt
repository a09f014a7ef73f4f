/*
 * Builds the display model of an offline item from an ExoPlayer Download. The id comes from the
 * request; title, thumbnail and media type come from the request's JSON data; and the status is
 * folded from the download state.
 */
package app.offline.data

import app.config.JsonProvider
import com.google.android.exoplayer2.offline.Download
import downloaddata.DownloadStatus
import media.MediaData
import media.MediaType

/** One offline item: an ExoPlayer download and the post media it was requested for. */
class DownloadData(
    val id: String,
    val title: String,
    val thumbnailUrl: String?,
    val mediaType: MediaType,
    val status: DownloadStatus,
) {
    companion object {
        /** The request's data holds the media data as JSON (see toDownloadRequest). */
        fun from(download: Download): DownloadData {
            val mediaData = JsonProvider.getJson()
                .decodeFromString(MediaData.serializer(), String(download.request.data, Charsets.UTF_8))
            // Queued, stopped, removing and restarting downloads all show as downloading.
            val status = when (download.state) {
                Download.STATE_COMPLETED -> DownloadStatus.DOWNLOADED
                Download.STATE_FAILED -> DownloadStatus.FAILED
                else -> DownloadStatus.DOWNLOADING
            }
            return DownloadData(download.request.id, mediaData.title, mediaData.thumbnailUrl, mediaData.type(), status)
        }
    }
}
