package com.ixlator.wla.android.offline.ui;

import com.google.android.exoplayer2.offline.DownloadManager;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Implemented by screens that show download snackbars over rootView.
 */
public interface DownloadsSnackbarHost {
    default void initDownloadsSnackBar(ComponentActivity activity, View rootView, DownloadManager downloadManager, boolean downloadsScreenAsAction) {
        DownloadSnackbars.observeDownloads(this, activity, rootView, downloadManager, downloadsScreenAsAction);
    }

    default void handleDownloadSnackbars(ComponentActivity activity, View rootView, DownloadManager downloadManager, boolean downloadsScreenAsAction) {
        initDownloadsSnackBar(activity, rootView, downloadManager, downloadsScreenAsAction);
    }

    /** Without the flag the snackbars get the "show downloads" action. */
    default void setupDownloadsSnackbar(ComponentActivity activity, View rootView, DownloadManager downloadManager) {
        DownloadSnackbars.initDownloadsSnackbarWithDefaults(this, activity, rootView, downloadManager, false, 4, null);
    }
}
