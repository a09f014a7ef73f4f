/*
 * Runs ExoPlayer downloads of local file URIs through the app's own DownloadManager and checks
 * what DownloadFlows.downloadEvents reports for each download. One request points at an existing
 * 4096-byte file and the other at a path that does not exist. The collector runs on the main
 * dispatcher, so the test idles the main looper repeatedly until both events arrive or ten seconds
 * pass. It then judges each item by its event.
 */
package downloads

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.scheduler.Requirements
import com.ixlator.wla.android.application.WhiteLabelApplication
import downloadmapping.toDownloadRequest
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import media.MediaData
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadFlowsTest {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun reportsALocalFileAsCompletedAndAMissingOneAsFailed() {
        val app = ApplicationProvider.getApplicationContext<WhiteLabelApplication>()
        // This is the manager the app's generated component provides, so the test uses the same
        // instance the app wires up.
        val downloadManager = app.generatedComponent().downloadManager
        // As the download service would, with local files that need no network and no retries.
        downloadManager.requirements = Requirements(0)
        // With no retries the missing file fails on its first error instead of being tried again,
        // so its Failed event can arrive before the deadline.
        downloadManager.minRetryCount = 0
        downloadManager.resumeDownloads()
        // Each index wraps into a byte value, so the file holds exactly 4096 known bytes.
        val file = temp.newFile("song.mp3").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        val missing = File(temp.root, "missing.mp4")

        val events = mutableListOf<DownloadEvent>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { DownloadFlows.downloadEvents(downloadManager).collect { events += it } }
        // Idling lets the launched collector start before the downloads are added, so the first
        // changes of either download are not missed.
        shadowOf(Looper.getMainLooper()).idle()
        // The numeric ids 1 and 2 show up as the item ids "1" and "2" in the assertions below.
        downloadManager.addDownload(toDownloadRequest(MediaData(1, MediaType.Audio, Uri.fromFile(file).toString(), "Song")))
        downloadManager.addDownload(toDownloadRequest(MediaData(2, MediaType.Video, Uri.fromFile(missing).toString(), "Clip")))

        // Downloads run on other threads while events reach the collector only through the main
        // looper, so the loop alternates idling with short sleeps. Two events end the loop early,
        // and the deadline keeps a stuck download from hanging the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (events.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        scope.cancel()

        // associateBy keeps the last event for each id, so an item that emitted several events is
        // judged by its final one.
        val byId = events.associateBy { it.item.id }
        assertEquals(DownloadEvent.Completed::class, byId.getValue("1")::class)
        assertEquals(MediaType.Audio, byId.getValue("1").item.mediaType)
        assertEquals(DownloadEvent.Failed::class, byId.getValue("2")::class)
    }
}
