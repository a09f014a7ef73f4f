/*
 * One call replaces the manager's requirements, so any network type, metered ones included, lets
 * queued downloads run.
 */
package downloads

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements

/** Sets what offline downloads wait for: a network connection. */
class OfflineDownloadsRequirementsUpdater(private val downloadManager: DownloadManager) {
    fun update() {
        downloadManager.requirements = Requirements(Requirements.NETWORK)
    }
}
