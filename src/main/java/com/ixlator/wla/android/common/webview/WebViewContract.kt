/*
 * Declares what a WebView holder offers its screen: one setup call that takes the activity, view
 * binding, lifecycle, cookie store, user agent, version checker and callbacks, then members for
 * navigation, scripts, saved state and status. Only currentUrl has a body here, so an
 * implementation supplies urlState and currentUrlFlow and gets that accessor as it is.
 */
package com.ixlator.wla.android.common.webview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.ixlator.wla.android.common.killswitch.SupportedVersionChecker
import cookies.CookiesStore
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import useragent.UserAgentProvider
import webhost.WebViewListener
import webview.WebViewBinding
import websettings.WebViewSettings

/** One WebView of a screen, as its activity or component delegates to it. */
interface WebViewContract {
    /**
     * offlineHandler and onRefreshCallback default to null, so callers may leave them out;
     * onUrlRedirect takes two strings and returns a Boolean.
     */
    fun initWebView(
        activity: AppCompatActivity,
        params: WebViewComponent.Params,
        webViewSettings: WebViewSettings?,
        cookiesStore: CookiesStore,
        userAgentProvider: UserAgentProvider,
        onUrlRedirect: (String, String) -> Boolean,
        binding: WebViewBinding,
        lifecycle: Lifecycle,
        supportedVersionChecker: SupportedVersionChecker,
        offlineHandler: WebViewListener? = null,
        isUserLoggedInFlow: StateFlow<Boolean>,
        onRefreshCallback: ((Map<String, String>) -> Unit)? = null,
    )

    /** The URLs the WebView shows. */
    val urlState: SharedFlow<String>
    val currentUrlFlow: SharedFlow<String>
    /**
     * Returns currentUrlFlow itself, so both names give the same flow unless an implementation
     * overrides this too.
     */
    fun currentUrl(): SharedFlow<String> = currentUrlFlow

    fun goBack()
    fun canGoBack(): Boolean
    fun canGoBackWebview(): Boolean
    fun reload()
    fun setRefreshEnabled(enabled: Boolean)
    fun loadUrl(url: String)
    fun saveState(outState: Bundle)
    fun injectScripts(scripts: Collection<String>): Boolean
    /**
     * The callback defaults to a no-op, so a caller that needs no result passes only the script.
     */
    fun evaluateJavascript(script: String, resultCallback: (String) -> Unit = {})
    fun addJavascriptInterface(obj: Any, interfaceName: String)

    /** Queues a script that runs on every finished page. */
    fun injectScript(script: String): Boolean

    fun isDestroyed(): Boolean
    fun setWebViewEnabled(enabled: Boolean)
    fun isLoading(): Boolean
}
