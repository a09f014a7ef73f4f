/*
 * Maps a URL to a MainEvent by checking, in order, the auth host, hosts outside the site, the
 * subscription path and then media posts.
 */
package redirect

import android.net.Uri
import app.config.AppConfig
import com.ixlator.wla.android.main.mvi.MainEvent
import mediapost.MediaPostUrlParser

/**
 * Decides which URLs the main WebView is about to open go to the view model instead: media posts,
 * the subscription page, the auth host's login (opened in a custom tab) and other sites. The site's
 * other pages stay in the WebView (null).
 */
class MainUrlRedirectIntentGenerator(private val mediaPostUrlParser: MediaPostUrlParser) {

    fun generate(url: String, cookies: String): MainEvent? {
        val uri = Uri.parse(url)
        return when {
            // The auth host is checked first, so it is never sent out as an external link.
            uri.host == AppConfig.INSTANCE.authHost -> MainEvent.LoginClicked
            !MediaPostUrlParser.isSiteHost(uri.host) -> MainEvent.ExternalLinkClicked(url)
            // The path must match exactly, so a trailing slash or a subpath stays in the WebView
            // unless it is a media post.
            uri.path == MANAGE_SUBSCRIPTION_PATH -> MainEvent.ManageSubscriptionClicked
            mediaPostUrlParser.isMediaPostUrl(url) -> MainEvent.LinkClicked(url)
            else -> null
        }
    }

    companion object {
        const val MANAGE_SUBSCRIPTION_PATH = "/settings/subscription"
    }
}
