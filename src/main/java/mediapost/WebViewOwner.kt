/*
 * A single method that hands a URL to the screen's page.
 */
package mediapost

/** A screen whose page opens the URLs the media post leaves for. */
interface WebViewOwner {
    fun openUrl(url: String)
}
