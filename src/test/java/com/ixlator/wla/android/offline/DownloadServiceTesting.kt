/*
 * Provides a helper that starts the offline download service under Robolectric with its manager
 * helper map reset, so each test's application supplies the DownloadManager.
 */
package com.ixlator.wla.android.offline

import android.content.Intent
import com.google.android.exoplayer2.offline.DownloadService
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController

/**
 * Starts OfflineDownloadService from its started-service [intent]. DownloadService keeps one helper
 * per service class in a static map, with the DownloadManager of the first application it saw; the
 * map is emptied first so this test's application's manager is used.
 */
fun startDownloadService(intent: Intent): ServiceController<OfflineDownloadService> {
    // The field is private and static, so reflection opens it and reads it with a null receiver.
    DownloadService::class.java.getDeclaredField("downloadManagerHelpers")
        .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    // Creates the service and delivers the intent once, with flags 0 and start id 1.
    return Robolectric.buildService(OfflineDownloadService::class.java, intent).create().startCommand(0, 1)
}
