/*
 * Drives a real download to completion, then gives the downloads screen a bound player service
 * that is already set to play it. It checks that the screen's player shows that item, that its
 * settings and subtitle buttons respond, and that leaving the screen enters picture-in-picture and
 * hides the compose view. The download manager comes from the app's generated component, so the
 * activity sees the same completed download that the test created.
 */
package com.ixlator.wla.android.offline.ui

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.R
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.scheduler.Requirements
import com.ixlator.wla.android.application.WhiteLabelApplication
import com.ixlator.wla.android.video.service.PlayerService
import downloadmapping.toDownloadRequest
import java.io.File
import media.MediaData
import media.MediaType
import org.junit.Assert.assertEquals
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

/** The downloads screen's player: reopened on what the player service plays, its buttons, picture-in-picture. */
@RunWith(RobolectricTestRunner::class)
class DownloadsPlayerTest {

    /**
     * TemporaryFolder creates its folder before each test and deletes it afterwards, so the
     * downloaded file never outlives the test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<WhiteLabelApplication>()

    @Test
    fun itReopensOnTheServicesItemWhoseButtonsAndPictureInPictureWork() {
        // Requirements(0) asks for no network or charging conditions, so the download can start at
        // once under Robolectric, and resumeDownloads lets it run.
        val downloads = app.generatedComponent().downloadManager.apply { requirements = Requirements(0); resumeDownloads() }
        val file = File(temp.root, "Clip").apply { writeBytes(ByteArray(4096)) }
        // MediaData id 1 becomes download id "1", which both the wait loop and the playback data
        // look up.
        downloads.addDownload(toDownloadRequest(MediaData(1, MediaType.Video, Uri.fromFile(file).toString(), "Clip")))
        // The loop idles the main looper so the manager's callbacks run, and it stops at the
        // ten-second deadline even if the download is not complete, so the test cannot spin
        // forever.
        val deadline = System.currentTimeMillis() + 10_000
        while (downloads.downloadIndex.getDownload("1")?.state != Download.STATE_COMPLETED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The system binds the player service, which plays download 1.
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        service.playbackData = PlaybackData("1", PlaybackSource.Offline)
        // Registering the binder for the service's component name makes the activity's bindService
        // receive this instance, so the screen connects to the service that is playing download 1.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(Intent()))

        val controller = Robolectric.buildActivity(DownloadsActivity::class.java).setup()
        // Idling lets the service connection callback run before the player view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val videoView = activity.playerView()
        assertEquals("1", videoView.player?.currentMediaItem?.mediaId)

        // The settings click opens a popup window, which is read back through the shadow
        // application's latest popup.
        videoView.getSettingsButton()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        // One click on the subtitle button is expected to switch subtitles off, which the button
        // reports through its content description.
        videoView.getSubtitleButton()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(common.R.string.subtitles_off), videoView.getSubtitleButton()!!.contentDescription)

        // userLeaving delivers the user-leave hint that puts the screen into picture-in-picture,
        // and the idle lets that mode change settle before the checks.
        controller.userLeaving()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isInPictureInPictureMode)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.media_compose_view).visibility)
    }
}
