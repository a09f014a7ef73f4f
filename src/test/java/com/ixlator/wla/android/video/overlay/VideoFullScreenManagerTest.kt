/*
 * Tests VideoFullScreenManager in Robolectric by changing its three inputs: accelerometer
 * readings, the media type flow and the player flow. The init block builds the view tree inline →
 * container → player view, gives the manager the shared FullScreenState, and idles the main looper
 * so the manager has picked up its inputs before any test runs. Each test changes one input and
 * idles the looper again so posted work runs. It then checks the full-screen dialog, the requested
 * orientation, the container's parent or the listeners each player holds.
 */
package com.ixlator.wla.android.video.overlay

import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView
import device.DeviceOrientationListener
import fullscreen.FullScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import media.MediaType
import mediapost.FullScreenController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class VideoFullScreenManagerTest {

    /**
     * setup() takes the activity through its lifecycle, so it has a window for setContentView and
     * a lifecycleScope that the manager's work can run in.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    /**
     * Registering the accelerometer on the shadow SensorManager gives listeners a sensor to
     * register on, and lets tilt reach every listener registered on it.
     */
    private val sensors = shadowOf(activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        .apply { addSensor(accelerometer) }
    /**
     * The tests write to these flows to change what the manager sees; StateFlow hands each
     * collector only the latest value.
     */
    private val mediaType = MutableStateFlow(MediaType.Video)
    private val players = MutableStateFlow<Player?>(null)
    private val container = AspectRatioFrameLayout(activity)
    private val inline = FrameLayout(activity)
    private val state: FullScreenState

    init {
        val playerView = CustomDoubleTapPlayerView(activity)
        container.addView(playerView)
        inline.addView(container)
        activity.setContentView(inline)
        // The tests query this same state object for the dialog, so their assertions see what the
        // manager did with it.
        state = FullScreenState(playerView, container, inline, FullScreenController(activity))
        // The instance is not stored; the tests see its effects only through state, the activity
        // and the players.
        VideoFullScreenManager(
            activity, state, resize.VideoResizer(), DeviceOrientationListener(activity),
            flowOf(true), mediaType, players, activity.lifecycleScope,
        )
        // Runs the work posted to the main looper, so the manager has handled the flows' first
        // values before a test tilts the device.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Raw accelerometer readings: gravity along x is landscape, along y portrait. */
    private fun tilt(x: Float, y: Float) {
        // The shadow delivers the event to each registered listener at once; the idle that follows
        // runs anything they post to the main looper before the caller asserts.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, y, 0f)).build())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun landscapeEntersAndPortraitLeavesFullScreen() {
        // About 9.8 on x alone is standard gravity along the short edge, which the helper's
        // comment calls landscape.
        tilt(9.8f, 0f)
        assertTrue(state.fullScreenDialog().isShowing)
        // SENSOR_LANDSCAPE lets the sensor choose either landscape side while the app stays in
        // landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        tilt(0f, 9.8f)
        assertFalse(state.fullScreenDialog().isShowing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        // Leaving full screen must put the container back into the inline layout it was taken
        // from.
        assertSame(inline, container.parent)
    }

    @Test
    fun orientationIsIgnoredWhileTheMediaCannotGoFullScreen() {
        // The looper is idled so the manager has taken in Audio before the tilt; if it is not
        // idled, the tilt could be handled while the type is still Video.
        mediaType.value = MediaType.Audio
        shadowOf(Looper.getMainLooper()).idle()

        tilt(9.8f, 0f)
        assertFalse(state.fullScreenDialog().isShowing)
        // The container never moved, so it still hangs under the inline layout.
        assertSame(inline, container.parent)
    }

    /** Keeps the listeners that it is given instead of handing them on. */
    private class ListeningPlayer(player: Player) : ForwardingPlayer(player) {
        /**
         * Because the listeners stay in this set and never reach the ExoPlayer, the test can count
         * exactly what the manager added to each wrapper and removed from it.
         */
        val listeners = mutableSetOf<Player.Listener>()
        override fun addListener(listener: Player.Listener) { listeners += listener }
        override fun removeListener(listener: Player.Listener) { listeners -= listener }
    }

    @Test
    fun aNewPlayerTakesTheResizeListenerOffTheOldOne() {
        // Both wrappers wrap one ExoPlayer, so only the wrappers' own sets tell their listeners
        // apart.
        val exoPlayer = ExoPlayer.Builder(activity).build()
        val first = ListeningPlayer(exoPlayer)
        val second = ListeningPlayer(exoPlayer)
        players.value = first
        // Without this idle, StateFlow could merge the two assignments, the collector would see
        // only second, and first would never get a listener to lose.
        shadowOf(Looper.getMainLooper()).idle()
        players.value = second
        shadowOf(Looper.getMainLooper()).idle()

        // first gave up the listener it was given, and second holds exactly one, so the listener
        // was neither duplicated nor left behind.
        assertTrue(first.listeners.isEmpty())
        assertEquals(1, second.listeners.size)
        // The test built this player itself, so it releases it; the manager only ever saw the
        // wrappers.
        exoPlayer.release()
    }
}
