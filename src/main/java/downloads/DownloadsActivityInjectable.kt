/*
 * Takes the screen instance and fills in its dependencies; nothing is returned.
 */
package downloads

import com.ixlator.wla.android.offline.ui.DownloadsActivity

/** Injects dependencies into DownloadsActivity. */
interface DownloadsActivityInjectable {
    fun inject(downloadsActivity: DownloadsActivity)
}
