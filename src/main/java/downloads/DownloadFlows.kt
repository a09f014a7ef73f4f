/*
 * Adapts the download manager's listener callbacks into a cold flow of finish events. Each
 * collector registers its own listener, which is removed when its collection stops.
 */
package downloads

import app.offline.data.DownloadData
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object DownloadFlows {
    /** Completed and Failed downloads, as the manager's listener reports them while collected. */
    @JvmStatic
    fun downloadEvents(downloadManager: DownloadManager): Flow<DownloadEvent> = callbackFlow {
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                // Other states, such as queued or downloading, are dropped, so progress never
                // reaches the flow.
                when (download.state) {
                    // trySend drops the event when the buffer is full instead of blocking the
                    // manager's thread.
                    Download.STATE_COMPLETED -> trySend(DownloadEvent.Completed(DownloadData.from(download)))
                    Download.STATE_FAILED -> trySend(DownloadEvent.Failed(DownloadData.from(download)))
                }
            }
        }
        downloadManager.addListener(listener)
        awaitClose { downloadManager.removeListener(listener) }
    }
}
