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
import org.junit.Assert.assertNotSame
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
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).apply { addSensor(accelerometer) }
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun start(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return controller.setup().get().also { idle() }
    }

    @Test
    fun backLeavesTheMainScreenWhileNoPostPlays() {
        val activity = start()

        activity.onBackPressed()
        controller.userLeaving()

        assertFalse(activity.isInPictureInPictureMode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anOpenVideoPostTurnsFullScreenInLandscapeAndGoesIntoPictureInPictureWhenTheUserLeaves() {
        val activity = start()
        val main = activity.getWebView()
        shadowOf(main).webViewClient.shouldOverrideUrlLoading(main, "${Endpoints.mainUrl}posts/42")
        idle()
        val post = activity.getWebViewViews().webView
        shadowOf(post).webViewClient.onPageFinished(post, "${Endpoints.mainUrl}posts/42")
        idle()
        shadowOf(post).lastEvaluatedJavascriptCallback
            .onReceiveValue("""{"id":42,"type":"Video","url":"https://cdn.creator.example/42.mp4","title":"Post 42"}""")
        idle()

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.8f, 0f, 0f)).build())
        idle()
        val views = activity.getMediaPostViews()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertNotSame(views.resizableMediaContainer, views.aspectRatioFrameLayout.parent)

        controller.userLeaving()
        idle()
        assertTrue(activity.isInPictureInPictureMode)
        assertTrue(activity.packageManager.getActivityInfo(activity.componentName, 0).flags and 0x400000 != 0) // FLAG_SUPPORTS_PICTURE_IN_PICTURE
        assertEquals(View.GONE, activity.getWebViewViews().webViewContainer().visibility)
    }
}
