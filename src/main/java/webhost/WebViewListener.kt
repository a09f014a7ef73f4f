/*
 * The native side of the page's download actions: open the downloads list with cookies, start a
 * download, and handle taps on finished or ongoing downloads.
 */
package webhost

import commonui.TouchPoint
import media.MediaData

/** Receives the page's download bridge calls. */
interface WebViewListener {
    fun openDownloads(cookies: String)

    fun download(mediaData: MediaData)

    fun downloadedClick(mediaData: MediaData, touchPoint: TouchPoint)

    fun downloadingClick(mediaData: MediaData, touchPoint: TouchPoint)
}
