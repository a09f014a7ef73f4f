/*
 * A screen attaches the component with its activity, views, redirect callback, dependencies and
 * listeners. It then opens posts by URL, controls playback, and reads the media state and cast
 * state flows.
 */
package mediapost

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import media.MediaState
import webhost.WebViewListener
import webview.UrlTracker
import webview.WebViewBinding

/**
 * The media post overlay of a screen: its own WebView, the native player, casting and
 * picture-in-picture. The screen's names for the members forward to the component's.
 */
interface MediaPostContract {
    fun attach(
        activity: AppCompatActivity,
        mediaPostViews: MediaPostViews,
        webViewViews: WebViewBinding,
        onUrlRedirect: (String, String) -> Boolean,
        mediaPostDependencies: MediaPostDependencies,
        customEventListener: WebViewListener,
        isUserLoggedInUrlTracker: UrlTracker,
    )

    /**
     * A StateFlow, so a new collector gets the current state at once.
     */
    val mediaState: StateFlow<MediaState>

    /** Opens a post's URL in the overlay. */
    fun onUrlChanged(newUrl: String, autoPlay: Boolean)
    /**
     * Forwards to onUrlChanged, with autoPlay false unless the caller passes it.
     */
    fun openMediaPost(url: String, autoPlay: Boolean = false) = onUrlChanged(url, autoPlay)

    fun resetPlayback()
    fun stopPlayer()
    fun pausePlayback()

    /** Back minimizes an expanded player; true when it did. */
    fun handleBackPressed(): Boolean

    fun enterPictureInPicture(): Boolean

    /** Collapses the player, as when the page under it changes. */
    fun collapsePlayer()

    fun webView(): WebView
    /**
     * A getter-style name that forwards to webView(), so both names return the same view.
     */
    fun getWebView(): WebView = webView()

    fun pageStateProvider(): WebViewState
    fun castState(): Flow<Int>
}
