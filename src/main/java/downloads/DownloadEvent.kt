/*
 * Emitted by DownloadFlows for completed and failed downloads, each carrying that download's data.
 */
package downloads

import app.offline.data.DownloadData

/** A download that has finished, one way or the other. */
sealed class DownloadEvent {
    abstract val item: DownloadData

    class Completed(override val item: DownloadData) : DownloadEvent()

    class Failed(override val item: DownloadData) : DownloadEvent()
}
