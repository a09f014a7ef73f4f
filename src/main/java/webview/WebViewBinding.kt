/*
 * Holds the views of one WebView part of a screen and hands them out through accessors. The
 * refresh layout, spinner and Compose view are nullable for layouts that lack them.
 */
package webview

import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The views of one WebView part of a screen. */
class WebViewBinding(
    private val root: View,
    val webView: WebView,
    private val swipeRefreshLayout: SwipeRefreshLayout?,
    private val spinnerContainer: View?,
    private val composeView: ComposeView?,
) {
    fun webView(): WebView = webView

    fun swipeRefresh(): SwipeRefreshLayout? = swipeRefreshLayout

    /** Shown while a page loads. */
    fun spinnerContainer(): View? = spinnerContainer

    /** Holds the load-error screen. */
    fun composeView(): ComposeView? = composeView

    /**
     * Returns the root given at construction, which contains the whole part.
     */
    fun webViewContainer(): View = root
}
