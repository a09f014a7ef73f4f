/*
 * Reuses the main generator's decisions and turns its null into LinkClicked, so every URL produces
 * an event.
 */
package redirect

import com.ixlator.wla.android.main.mvi.MainEvent

/**
 * The media-post WebView shows only its post: a URL it is about to open goes where the main
 * WebView's would, and any other page of the site opens in the main WebView.
 */
class MediaPostUrlRedirectIntentGenerator(private val mainUrlRedirectIntentGenerator: MainUrlRedirectIntentGenerator) {

    fun generate(url: String, cookies: String): MainEvent =
        mainUrlRedirectIntentGenerator.generate(url, cookies) ?: MainEvent.LinkClicked(url)
}
