/*
 * Keeps the opened download in a StateFlow and turns it into offline playback data. Reloads the
 * downloads list from the index at start and on every download event.
 */
package offlinemedia

import androidx.lifecycle.ViewModel
import app.offline.data.DownloadData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import com.google.android.exoplayer2.offline.DownloadManager
import downloads.DownloadFlows
import offline.ExoDownloader
import playback.PlaybackData
import playback.PlaybackSource

/** The downloads screen's opened download and what the player plays for it. */
class DownloadsActivityViewModel(
    exoDownloader: ExoDownloader,
    downloadManager: DownloadManager,
) : ViewModel() {

    /** The opened download; a new state each time one is opened, so reopening plays again. */
    class DownloadState(val download: DownloadData)

    /**
     * Starts null, so playbackData emits nothing until a download is opened.
     */
    private val state = MutableStateFlow<DownloadState?>(null)

    val downloadState: StateFlow<DownloadState?> = state

    val playbackData: Flow<PlaybackData> =
        state.filterNotNull().map { PlaybackData(it.download.id, PlaybackSource.Offline) }

    /** The downloads list, read again each time a download completes or fails. */
    val downloads: Flow<List<DownloadData>> =
        DownloadFlows.downloadEvents(downloadManager).map { }.onStart { emit(Unit) }.map { exoDownloader.getDownloads() }

    fun openDownload(download: DownloadData) {
        // DownloadState has identity equality, so a fresh one never equals the old one. The
        // StateFlow therefore emits even when the same download is opened twice.
        state.value = DownloadState(download)
    }
}
