/*
 * Checks that the cast button shows only when the casting feature is on, the user is logged in and
 * a cast device is found. Each case builds a fresh activity, button and component, adds a device
 * if asked, lets the main looper run and reads the button's visibility.
 */
package com.ixlator.wla.android.casting

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.mediarouter.app.MediaRouteButton
import app.features.FeatureProvider
import com.google.android.gms.cast.framework.CastContext
import cookies.CookiesStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChromecastButtonComponentTest {

    @Test
    fun castButtonShowsOnlyWithFeatureOnLoggedInAndDeviceFound() {
        // Turning off any one of the three conditions must hide the button; only all three
        // together show it.
        assertEquals(View.GONE, buttonVisibility(castingOn = false, loggedIn = true, device = true))
        assertEquals(View.GONE, buttonVisibility(castingOn = true, loggedIn = false, device = true))
        assertEquals(View.GONE, buttonVisibility(castingOn = true, loggedIn = true, device = false))
        assertEquals(View.VISIBLE, buttonVisibility(castingOn = true, loggedIn = true, device = true))
    }

    private fun buttonVisibility(castingOn: Boolean, loggedIn: Boolean, device: Boolean): Int {
        // A new activity per case keeps one case's lifecycle and component from affecting the
        // next.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val button = MediaRouteButton(activity)
        activity.setContentView(button)
        val features = if (castingOn) setOf(FeatureProvider.Feature.Casting) else emptySet()

        ChromecastButtonComponent.create().initialize(
            FeatureProvider(features),
            activity,
            activity.lifecycle,
            CookiesStore(),
            listOf(button),
            flowOf("https://example.com/"),
            true,
            MutableStateFlow(loggedIn),
        )
        // The device is added after initialize, so the component must react to a device that
        // appears later.
        val castContext = CastContext.getSharedInstance(activity)
        if (device) castContext.addDevice()
        // Runs the posted work so the visibility has been updated before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val visibility = button.visibility

        // The cast context is shared, so the device is removed and the activity torn down before
        // the next case starts.
        if (device) castContext.removeDevice()
        controller.pause().stop().destroy()
        return visibility
    }
}
