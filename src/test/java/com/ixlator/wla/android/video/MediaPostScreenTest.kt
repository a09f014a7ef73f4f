/*
 * Runs MainActivity with an accelerometer registered and opens media posts the way the web pages
 * would. A link on the main page is intercepted, the post page finishes loading, and the JSON its
 * script returns describes the post's media. The tests check which view gets the shared player,
 * how a landscape sensor reading changes orientation and layout for video but not for audio, how
 * back minimizes a post into the mini player, and how picture-in-picture hides the web view and
 * the mini player. Each test instance builds the activity once, and start sets it up.
 */
package com.ixlator.wla.android.video

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixlator.wla.android.main.MainActivity
import config.Endpoints
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The media post over the main screen: full screen with the device, picture-in-picture, back. */
@RunWith(RobolectricTestRunner::class)
class MediaPostScreenTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The accelerometer is added in a field initializer, so it is registered before the activity
     * starts and looks for sensors.
     */
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).apply { addSensor(accelerometer) }
    /**
     * Built but not yet created; start performs the setup.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    /**
     * idleFor also advances the clock by 300 ms, so work posted with a delay within that span runs
     * too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun start(): MainActivity {
        // The notification permission is granted before setup, so the activity starts with it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return controller.setup().get().also { idle() }
    }

    @Test
    fun backLeavesTheMainScreenWhileNoPostPlays() {
        val activity = start()

        // With no post playing, back finishes the activity, and leaving afterwards does not enter
        // picture-in-picture.
        activity.onBackPressed()
        controller.userLeaving()

        assertFalse(activity.isInPictureInPictureMode)
        assertTrue(activity.isFinishing)
    }

    /** Opens the post with [id] from a link of the main page; the post's page answers with [type]'s media. */
    private fun openPost(activity: MainActivity, id: Int, type: String) {
        val main = activity.getWebView()
        // Intercepting the post link opens the post in its own web view, which is read next from
        // the web-view views.
        shadowOf(main).webViewClient.shouldOverrideUrlLoading(main, "${Endpoints.mainUrl}posts/$id")
        idle()
        val post = activity.getWebViewViews().webView
        shadowOf(post).webViewClient.onPageFinished(post, "${Endpoints.mainUrl}posts/$id")
        idle()
        // The last evaluated script's callback is answered with JSON built from the arguments; for
        // example, id 42 and "Video" give a video post whose URL ends in 42.mp4.
        shadowOf(post).lastEvaluatedJavascriptCallback
            .onReceiveValue("""{"id":$id,"type":"$type","url":"https://cdn.creator.example/$id.mp4","title":"Post $id"}""")
        idle()
    }

    private fun turnToLandscape() {
        // A reading of 9.8 along x and none along y means gravity lies along the device's side,
        // which the activity reads as landscape.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.8f, 0f, 0f)).build())
        idle()
    }

    @Test
    fun anOpenVideoPostTurnsFullScreenInLandscapeAndGoesIntoPictureInPictureWhenTheUserLeaves() {
        val activity = start()
        openPost(activity, 42, "Video")
        val views = activity.getMediaPostViews()
        // The same player instance that the switcher's flow holds is attached to the video player
        // view.
        assertSame(activity.mediaPostDependencies.playerSwitcher().getPlayerFlow().value, views.playerView.player)
        assertEquals(View.VISIBLE, views.bottomSheetView.visibility)

        turnToLandscape()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        // In full screen the aspect-ratio frame is moved out of the resizable container, while the
        // audio test expects it to stay there.
        assertNotSame(views.resizableMediaContainer, views.aspectRatioFrameLayout.parent)

        controller.userLeaving()
        idle()
        assertTrue(activity.isInPictureInPictureMode)
        // Besides the mode itself, the manifest must declare picture-in-picture support, which
        // Android requires before an activity can enter the mode.
        assertTrue(activity.packageManager.getActivityInfo(activity.componentName, 0).flags and 0x400000 != 0) // FLAG_SUPPORTS_PICTURE_IN_PICTURE
        assertEquals(View.GONE, activity.getWebViewViews().webViewContainer().visibility)
    }

    @Test
    fun anAudioPostPlaysOnTheAudioViewAndStaysInlineInLandscape() {
        val activity = start()
        openPost(activity, 7, "Audio")
        val views = activity.getMediaPostViews()

        assertSame(activity.mediaPostDependencies.playerSwitcher().getPlayerFlow().value, views.audioPlayerView.player)
        assertEquals(View.VISIBLE, views.audioPlayerView.visibility)
        assertEquals(View.GONE, views.playerView.visibility)
        turnToLandscape()
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertSame(views.resizableMediaContainer, views.aspectRatioFrameLayout.parent)
    }

    @Test
    fun aMinimizedPostShowsTheMiniPlayerWhosePlayPauseAndCloseWork() {
        val activity = start()
        openPost(activity, 42, "Video")
        // The player is kept so its state can still be checked after the mini player's close
        // button clears it.
        val player = activity.mediaPostDependencies.playerSwitcher().getPlayerFlow().value!!
        val miniPlayer = activity.getMiniPlayerViews()

        activity.onBackPressed() // minimizes the expanded post
        idle()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.getMediaPostViews().bottomSheetView.visibility)
        assertEquals(View.VISIBLE, miniPlayer.container.visibility)

        // Each click toggles playWhenReady: the first click starts playback and the second pauses
        // it.
        miniPlayer.playPauseButton.performClick()
        assertTrue(player.playWhenReady)
        miniPlayer.playPauseButton.performClick()
        assertFalse(player.playWhenReady)

        // Close clears the media item, hides the mini player and blanks the post's web view with
        // about:blank.
        miniPlayer.closeButton.performClick()
        idle()
        assertNull(player.currentMediaItem)
        assertEquals(View.GONE, miniPlayer.container.visibility)
        assertEquals("about:blank", shadowOf(activity.getWebViewViews().webView).lastLoadedUrl)
    }

    @Test
    fun aMinimizedVideoPostInPictureInPictureShowsItsPlayerAndNotTheMiniPlayer() {
        val activity = start()
        openPost(activity, 42, "Video")
        val views = activity.getMediaPostViews()
        val miniPlayer = activity.getMiniPlayerViews()
        activity.onBackPressed() // minimizes the expanded post
        idle()

        controller.userLeaving()
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration) // as the system reports it
        idle()
        assertTrue(activity.isInPictureInPictureMode)
        assertTrue(views.playerView.isShown)
        assertEquals(View.GONE, activity.getWebViewViews().webViewContainer().visibility)
        assertEquals(View.GONE, miniPlayer.container.visibility)

        // Leaving picture-in-picture restores the minimized state, with the bottom sheet still
        // hidden and the mini player shown again.
        activity.onPictureInPictureModeChanged(false, activity.resources.configuration)
        idle()
        assertEquals(View.GONE, views.bottomSheetView.visibility)
        assertEquals(View.VISIBLE, miniPlayer.container.visibility)
    }
}
