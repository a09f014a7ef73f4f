package mediapost

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope

/** Built by VideoModule; nothing calls it. */
class WebViewState(webView: WebView, stateController: MediaPostStateController, scope: CoroutineScope)
