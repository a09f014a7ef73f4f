/*
 * Classifies URLs for the WebView flows: site URLs by host, then integration result pages and
 * logout by path, and turns a cookie string into request headers. isIntegrationReturnUrl is also
 * true for success and error pages, so check those two first.
 */
package extensions

import android.net.Uri
import mediapost.MediaPostUrlParser

/** True for a URL of the creator's site (its domain or a subdomain). */
fun String.isWlaUrl(): Boolean = MediaPostUrlParser.isSiteHost(Uri.parse(this).host)

/** The cookie string as request headers. */
fun String.toHeaderMap(): Map<String, String> = if (isEmpty()) emptyMap() else mapOf("Cookie" to this)

/**
 * Returns null for other hosts, so every path check below is false off the site. For example, a
 * /success path on another host is not a success page.
 */
private fun String.wlaPath(): String? = if (isWlaUrl()) Uri.parse(this).path.orEmpty() else null

/** An external integration ended well: the site shows its success page. */
fun isIntegrationSuccessUrl(url: String): Boolean = url.wlaPath()?.contains("/success") == true

/** An external integration failed: the site shows its error page. */
fun isIntegrationErrorUrl(url: String): Boolean = url.wlaPath()?.contains("/error") == true

/** An external integration handed the user back to the site. */
fun isIntegrationReturnUrl(url: String): Boolean = url.isWlaUrl()

/** Leaving the session stops what plays. */
fun isPlaybackStoppingUrl(url: String): Boolean = url.wlaPath()?.startsWith("/logout") == true
