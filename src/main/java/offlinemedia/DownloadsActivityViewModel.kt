package offlinemedia

import androidx.lifecycle.ViewModel
import app.offline.data.DownloadData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import playback.PlaybackData
import playback.PlaybackSource

/** The downloads screen's opened download and what the player plays for it. */
class DownloadsActivityViewModel : ViewModel() {

    /** The opened download; a new state each time one is opened, so reopening plays again. */
    class DownloadState(val download: DownloadData)

    private val state = MutableStateFlow<DownloadState?>(null)

    val downloadState: StateFlow<DownloadState?> = state

    val playbackData: Flow<PlaybackData> =
        state.filterNotNull().map { PlaybackData(it.download.id, PlaybackSource.Offline) }

    fun openDownload(download: DownloadData) {
        state.value = DownloadState(download)
    }
}
