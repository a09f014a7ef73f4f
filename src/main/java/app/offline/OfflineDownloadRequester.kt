/*
 * Passes a download request to ExoPlayer's DownloadService helper, aimed at the service class
 * given at construction.
 */
package app.offline

import android.content.Context
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService

/** Hands a download to the app's download service, which runs it in the foreground. */
class OfflineDownloadRequester(private val serviceClass: Class<out DownloadService>) {
    fun request(request: DownloadRequest, context: Context) {
        // The false argument asks for a normal service start, not a foreground one.
        DownloadService.sendAddDownload(context, serviceClass, request, false)
    }
}
