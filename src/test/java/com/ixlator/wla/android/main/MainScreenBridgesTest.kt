/*
 * Drives MainActivity's WebView bridges the way the loaded main page would call them, then checks
 * what reaches the app. The activity is built and the main URL is walked through the
 * WebViewClient's start and finish callbacks first; every bridge is then fetched from the WebView
 * by its registered JavaScript name. One test runs the steps in order on that single activity:
 * item buttons, pull-to-refresh switches, page audio against the native player, and the file
 * chooser round trip. Bridge effects that go through the main thread are only checked after the
 * main looper is idled.
 */
package com.ixlator.wla.android.main

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.ixlator.wla.android.common.webview.WebViewComponent
import config.Endpoints
import kotlin.concurrent.thread
import media.MediaOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlaybackData
import playback.PlayerMedia

/** The main page's bridges, called as the page calls them. */
@RunWith(RobolectricTestRunner::class)
class MainScreenBridgesTest {

    /**
     * Page JSON for one audio item; its numeric id 5 is expected back as the string "5" in the
     * playback extra.
     */
    private val song = """{"id":5,"type":"Audio","url":"https://cdn.creator.example/5.mp3","title":"Five"}"""

    @Test
    fun thePagesButtonsRefreshSwitchesAudioAndFileChooserReachTheApp() {
        // Granted before the activity is built, so setup already runs with notification permission
        // held.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = activity.getWebView()
        // The cast requires the SwipeRefreshLayout to be the WebView's direct parent; it fails
        // otherwise.
        val swipeRefresh = main.parent as SwipeRefreshLayout
        // Walks the client through a full load of the main URL before any bridge is used, as a
        // real page load would.
        shadowOf(main).webViewClient.onPageStarted(main, Endpoints.mainUrl, null)
        shadowOf(main).webViewClient.onPageFinished(main, Endpoints.mainUrl)
        val bridge = shadowOf(main).getJavascriptInterface("Android") as WebViewComponent.NativeBridge

        // A downloaded item's button, after the tap that pressed it, plays it on the downloads screen.
        val now = SystemClock.uptimeMillis()
        // Only the down event is sent; the button call that follows is tied to this press.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        bridge.handleDownloadedButtonClick(song)
        val downloads = shadowOf(activity).nextStartedActivity
        // The downloads screen is reached with a PlaybackData extra whose id comes from the JSON's
        // id.
        assertEquals("5", downloads.getParcelableExtra<PlaybackData>("playbackData")!!.id)
        bridge.handleDownloadingButtonClick(song)
        // A still-downloading item's button starts a chooser instead of the downloads screen.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // The page turns pull-to-refresh off, and a touched carousel suspends it, not the page.
        val pullToRefresh = shadowOf(main).getJavascriptInterface("PullToRefresh") as WebViewComponent.PullToRefreshBridge
        // Registered under its own JavaScript name, separate from the pull-to-refresh bridge.
        val carousel = shadowOf(main).getJavascriptInterface("HorizontalScroll") as WebViewComponent.TouchBridge
        carousel.handleTouchStateChanged(true)
        // The change is asserted only after idling, so it is expected to arrive through the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(swipeRefresh.isEnabled)
        assertTrue(main.isEnabled)
        // Releasing the carousel restores pull-to-refresh, since the page has not turned it off
        // yet.
        carousel.handleTouchStateChanged(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(swipeRefresh.isEnabled)
        // Unlike the carousel, this call stays in force: nothing re-enables the refresh after it.
        pullToRefresh.handlePullToRefreshEnabled(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(swipeRefresh.isEnabled)

        // The page's own audio stops the native player.
        val switcher = activity.mediaPostDependencies.playerSwitcher()
        // Native playback of the same song is started first, so there is a current item for page
        // audio to stop.
        switcher.play(PlayerMedia.of(media.MediaData(5, media.MediaType.Audio, "https://cdn.creator.example/5.mp3", "Five"), MediaOrigin.Post("p")), false)
        val audioPlayback = shadowOf(main).getJavascriptInterface("AudioPlayback") as MainActivity.AudioPlaybackBridge
        // JavaScript interface methods run off the main thread, so the call is made from a
        // separate thread and joined before idling.
        thread { audioPlayback.handleAudioPlaybackStarted() }.join() // on the WebView's bridge thread
        shadowOf(Looper.getMainLooper()).idle()
        // A null current item means the native player was stopped and cleared, not merely paused.
        assertNull(switcher.getPlayerFlow().value!!.currentMediaItem)

        // A file input opens the document chooser; the picked file goes back to the page.
        var picked: Array<Uri>? = null
        // The callback stores the picked URIs so they can be checked once the result comes back;
        // true means the app handles the input itself.
        val chooserShown = shadowOf(main).webChromeClient!!.onShowFileChooser(main, ValueCallback { picked = it }, fileInput())
        assertTrue(chooserShown)
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // The chooser wraps the document-open intent in EXTRA_INTENT, the way Intent.createChooser
        // does.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Feeds an OK result with one content URI back to the activity, which must pass it to the
        // stored callback.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/1")))
        assertEquals(listOf(Uri.parse("content://docs/1")), picked!!.toList())
    }

    /**
     * Params for a single-file input accepting images. createIntent returns an Intent with no
     * action, so the ACTION_OPEN_DOCUMENT asserted above must come from the app, not from these
     * params.
     */
    private fun fileInput() = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent()
    }
}
