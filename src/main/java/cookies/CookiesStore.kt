/*
 * Wraps the shared CookieManager. A WebView is attached first so that it accepts cookies. OAuth
 * tokens are then stored as cookies on the main site URL, and flush writes pending cookies to
 * storage.
 */
package cookies

import android.webkit.CookieManager
import android.webkit.WebView
import config.Endpoints

/** The app's session cookies, kept in Android's CookieManager, which the WebViews share. */
class CookiesStore(private val cookieManager: CookieManager = CookieManager.getInstance()) {

    /**
     * Call this before the WebView loads pages, so that cookies from its first responses are kept,
     * including third-party ones.
     */
    fun attachTo(webView: WebView) {
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    /** The cookie header for the URL, or null when there is none. */
    fun cookiesFor(url: String?): String? = url?.let { cookieManager.getCookie(it) }

    /** Writes the cookies the WebView has taken, e.g. while loading [url], to storage. */
    fun syncFrom(url: String?) = flush()

    fun flush() = cookieManager.flush()

    /** Makes the tokens of an OAuth login the site's session cookies. */
    fun saveTokens(accessToken: String, refreshToken: String) {
        cookieManager.setCookie(Endpoints.mainUrl, "$ACCESS_TOKEN=$accessToken")
        cookieManager.setCookie(Endpoints.mainUrl, "$REFRESH_TOKEN=$refreshToken")
        // Flushes right after both writes, so the two tokens reach storage together.
        flush()
    }

    companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
    }
}
