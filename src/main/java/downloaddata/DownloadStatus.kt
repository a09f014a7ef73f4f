/*
 * Three states; there is no value for a queued or paused download.
 */
package downloaddata

/** Where an offline item's download stands. */
enum class DownloadStatus {
    DOWNLOADING,
    DOWNLOADED,
    FAILED,
}
