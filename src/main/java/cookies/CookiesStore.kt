package cookies

import android.webkit.CookieManager
import config.Endpoints

/** The app's session cookies, kept in Android's CookieManager, which the WebViews share. */
class CookiesStore(private val cookieManager: CookieManager = CookieManager.getInstance()) {

    /** Makes the tokens of an OAuth login the site's session cookies. */
    fun saveTokens(accessToken: String, refreshToken: String) {
        cookieManager.setCookie(Endpoints.mainUrl, "$ACCESS_TOKEN=$accessToken")
        cookieManager.setCookie(Endpoints.mainUrl, "$REFRESH_TOKEN=$refreshToken")
        cookieManager.flush()
    }

    companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
    }
}
