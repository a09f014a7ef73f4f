/*
 * Runs DownloadsActivity against the application's real DownloadManager, using local files in a
 * temporary folder as media. Downloads are requested through the requester and service, or added
 * to the manager directly. idleUntil polls the main looper until the download index or the views
 * reach the wanted state. The tests check the snackbars, the service's notification and
 * PlayerEvents, playback in the bottom sheet, and the finish broadcast, which only closes the
 * activity in picture-in-picture.
 */
package com.ixlator.wla.android.offline.ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.R
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlator.wla.android.application.WhiteLabelApplication
import com.ixlator.wla.android.offline.OfflineDownloadService
import com.ixlator.wla.android.offline.startDownloadService
import com.ixlator.wla.android.video.doubleTap.AudioStyledPlayerView
import downloadmapping.toDownloadRequest
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaData
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlaybackData
import playback.PlaybackSource
import player.PlaybackSources
import player.PlayerEvent
import player.PlayerEvents
import receiver.FinishReceiver

@RunWith(RobolectricTestRunner::class)
class DownloadsActivityTest {

    /**
     * Holds the media files; each test gets a fresh, empty folder.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * An empty compose rule, because each test builds its own activity through Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<WhiteLabelApplication>()
    private val component = app.generatedComponent()

    /**
     * Builds MediaData pointing at a file URI named by the title. With exists false, no file is
     * written, so a download of it fails.
     */
    private fun media(id: Long, type: MediaType, title: String, exists: Boolean = true): MediaData {
        val file = File(temp.root, title)
        // 4096 bytes, so a completed download has real content to copy.
        if (exists) file.writeBytes(ByteArray(4096) { it.toByte() })
        return MediaData(id, type, Uri.fromFile(file).toString(), title)
    }

    /**
     * Downloads run on other threads, so this idles the main looper and sleeps 20 ms in turns for
     * up to ten seconds. It does not fail on timeout; the assertions that follow do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle after the condition holds, so work posted in response is also run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the state stored in the download index; null while no download with that id exists.
     */
    private fun state(id: String) = component.downloadManager.downloadIndex.getDownload(id)?.state

    /**
     * Collects the text of every TextView under a view, depth first in child order, so snackbar
     * messages can be found anywhere in the window.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The bottom sheet's behavior, taken from the offline media view.
     */
    private fun sheet(activity: Activity) = BottomSheetBehavior.from(activity.findViewById<View>(R.id.offline_media))

    /** Local files need no network; no retries for the missing one. */
    private fun localDownloads() = component.downloadManager.apply {
        // Requirements with no flags, so downloads start without network.
        requirements = Requirements(0)
        // A failed download is marked failed at once, without retries.
        minRetryCount = 0
    }

    @Test
    fun serviceDownloadsShowSnackbarsOnDownloadsAndANotificationThatOpensIt() {
        // Built before localDownloads, since the first resumed activity sets the requirement that
        // localDownloads then clears.
        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        // After the first resumed activity, which sets the network requirement.
        localDownloads()
        val posted = mutableListOf<PlayerEvent>()
        // Never cancelled; Unconfined appends events as they are posted during the test.
        CoroutineScope(Dispatchers.Unconfined).launch { PlayerEvents.events().collect { posted += it } }

        component.offlineDownloadRequester.request(toDownloadRequest(media(1, MediaType.Audio, "Song")), app)
        // The requester only starts the service with an intent; the test then runs that intent
        // itself.
        val started = shadowOf(app).allStartedServices.last()
        assertEquals(OfflineDownloadService::class.java.name, started.component?.className)
        val service = startDownloadService(started)
        idleUntil { texts(activity.window.decorView).contains("Audio download completed") } // the snackbar follows the stored state
        // The service's last foreground notification; its content intent must open the downloads
        // screen.
        val notification = shadowOf(service.get()).lastForegroundNotification
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DownloadsActivity::class.java.name, opened.component?.className)
        assertTrue(texts(activity.window.decorView).contains("Audio download completed"))

        component.offlineDownloadRequester.request(toDownloadRequest(media(2, MediaType.Video, "Clip", exists = false)), app)
        // The second request goes to the same service instance with start id 2.
        service.withIntent(shadowOf(app).allStartedServices.last()).startCommand(0, 2)
        idleUntil { state("2") == Download.STATE_FAILED }
        // The new snackbar takes the place of the first once that one has slid away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(texts(activity.window.decorView).contains("Video download failed"))
        // The downloads screen's own snackbars have no "show downloads" action.
        assertFalse(texts(activity.window.decorView).contains("Show downloads"))
        // Matches the handler test: only the failed video posts a Load.
        assertEquals(listOf(PlayerEvent.Load(PlaybackSources.video())), posted)
    }

    @Test
    fun aDownloadedItemPlaysInTheSheetFromTheListOrTheIntentAndBackStopsIt() {
        // Downloads are resumed and added to the manager directly, without the service, and must
        // complete before the activity is built.
        localDownloads().resumeDownloads()
        component.downloadManager.addDownload(toDownloadRequest(media(1, MediaType.Audio, "Song")))
        idleUntil { state("1") == Download.STATE_COMPLETED }
        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        val audioView = activity.findViewById<AudioStyledPlayerView>(R.id.audio_view)

        // Clicks the list item by its title text in the compose list.
        compose.onNodeWithText("Song").performClick()
        idleUntil { sheet(activity).state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals("1", audioView.player?.currentMediaItem?.mediaId)
        assertEquals(View.VISIBLE, audioView.visibility)

        // Back hides the playing sheet and clears the player instead of finishing the activity.
        activity.onBackPressed()
        idleUntil { sheet(activity).state == BottomSheetBehavior.STATE_HIDDEN }
        assertFalse(activity.isFinishing)
        assertNull(audioView.player?.currentMediaItem)

        // The intent carries offline playback data for id 1, so a new activity opens the sheet and
        // plays it without a click.
        val intent = DownloadsActivity.createIntentWithPlayback(app, PlaybackData("1", PlaybackSource.Offline))
        val reopened = Robolectric.buildActivity(DownloadsActivity::class.java, intent).setup().get()
        idleUntil { sheet(reopened).state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals("1", reopened.findViewById<AudioStyledPlayerView>(R.id.audio_view).player?.currentMediaItem?.mediaId)
    }

    @Test
    fun theFinishBroadcastClosesItOnlyInPictureInPicture() {
        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        // Limited to the app's package, so only its own receivers get the broadcast.
        val finish = Intent(FinishReceiver.ACTION_FINISH).setPackage(app.packageName)

        app.sendBroadcast(finish)
        shadowOf(Looper.getMainLooper()).idle()
        // Outside picture-in-picture the broadcast leaves the activity running.
        assertFalse(activity.isFinishing)

        activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        app.sendBroadcast(finish)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
