/*
 * Turns a URL the checkout WebView is about to load into a sign-up intent, or null, based on its
 * host and path.
 */
package checkout

import android.net.Uri
import com.ixlator.wla.android.signup.mvi.SignUpIntent
import mediapost.MediaPostUrlParser

/**
 * Decides which URLs the checkout page is about to open go to the sign-up view model: the sent
 * checkout form (`/checkout/<tier>/purchase`), which the app's store purchase replaces, and the
 * site's pages outside the checkout. Other URLs stay in the WebView (null).
 */
class RedirectIntentGenerator {

    fun generate(url: String, cookies: String): SignUpIntent? {
        val uri = Uri.parse(url)
        val segments = uri.pathSegments
        // The checks run in order. For example, /checkout/gold/purchase on the site gives Submit,
        // /about gives SiteLinkClicked and /checkout/gold gives null. Any other host gives null
        // whatever its path.
        return when {
            !MediaPostUrlParser.isSiteHost(uri.host) -> null
            segments.firstOrNull() != "checkout" -> SignUpIntent.SiteLinkClicked
            segments.size == 3 && segments[2] == "purchase" -> SignUpIntent.Submit
            else -> null
        }
    }
}
