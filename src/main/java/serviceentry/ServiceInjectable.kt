/*
 * The service passes itself in, and the implementation fills in its dependencies.
 */
package serviceentry

import com.ixlator.wla.android.offline.OfflineDownloadService

/** Injects dependencies into OfflineDownloadService. */
interface ServiceInjectable {
    fun inject(offlineDownloadService: OfflineDownloadService)
}
