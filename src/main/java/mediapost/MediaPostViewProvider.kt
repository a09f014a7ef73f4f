/*
 * Supplies the overlay's views, progress views, login flow and page binding that the media post
 * parts read.
 */
package mediapost

import kotlinx.coroutines.flow.Flow
import webview.WebViewBinding

/** A screen that shows the media post overlay. */
interface MediaPostViewProvider {
    fun getMediaPostViews(): MediaPostViews

    fun getMediaPostProgressViews(): MediaPostProgressViews

    fun getUserLoggedInFlow(): Flow<Boolean>

    fun getWebViewViews(): WebViewBinding
}
