/*
 * Maps entries of ExoPlayer's download index to DownloadData, either one by id or all of them.
 * getDownloads walks the cursor until moveToNext is false and closes it afterwards.
 */
package offline

import app.offline.data.DownloadData
import com.google.android.exoplayer2.offline.DownloadManager

/** Looks up the app's downloads in ExoPlayer's download index. */
class ExoDownloader(private val downloadManager: DownloadManager) {
    /**
     * An id the index does not hold gives null.
     */
    fun getDownload(id: String): DownloadData? =
        downloadManager.downloadIndex.getDownload(id)?.let { DownloadData.from(it) }

    /** Every download the index holds, finished or not. */
    fun getDownloads(): List<DownloadData> = downloadManager.downloadIndex.getDownloads().use { cursor ->
        generateSequence { if (cursor.moveToNext()) DownloadData.from(cursor.download) else null }.toList()
    }
}
