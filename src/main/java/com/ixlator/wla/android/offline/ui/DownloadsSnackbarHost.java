/*
 * An implementing screen starts download snackbars by calling initDownloadsSnackBar, which passes
 * the screen itself as host to DownloadSnackbars.observeDownloads.
 */
package com.ixlator.wla.android.offline.ui;

import com.google.android.exoplayer2.offline.DownloadManager;

import android.view.View;

import androidx.activity.ComponentActivity;

public interface DownloadsSnackbarHost {
    default void initDownloadsSnackBar(ComponentActivity activity, View rootView, DownloadManager downloadManager, boolean downloadsScreenAsAction) {
        DownloadSnackbars.observeDownloads(this, activity, rootView, downloadManager, downloadsScreenAsAction);
    }
}
