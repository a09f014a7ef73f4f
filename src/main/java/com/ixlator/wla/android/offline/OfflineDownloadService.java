package com.ixlator.wla.android.offline;

import Gc.T0_2;
import Gc.b0_2;
import Gc.y0_2;

import N6.f_2;

import android.app.Notification;
import android.app.PendingIntent;

import com.ixlator.wla.android.offline.ui.DownloadsActivity;

import app.config.DrawableIds;
import app.config.StringIds;

import coroutines.CompletableJob;
import coroutines.CoroutineScope;
import coroutines.CoroutineScopeKt;

import downloads.DownloadFlows;

import exooffline.DownloadManager;

import exoui.DownloadNotificationHelper;

import flows.FlowObserver;

import java.util.List;

import jvminternal.Intrinsics;

/**
 * Download service which shows the state and progress of the downloads to the user via a
 * notification.
 */
public final class OfflineDownloadService extends OfflineDownloadServiceBase {
    /**
     * Public so injection can assign them; each getter throws until its field is set.
     */
    public DownloadManager exoDownloadManager;
    public f_2 exoScheduler;
    public DownloadNotificationHelper downloadNotificationHelper;

    /**
     * Parent job of scope; onDestroy passes it to y0_2 so collection started in onCreate does not
     * outlive the service.
     */
    private final CompletableJob serviceJob = T0_2.b(null, 1, null);
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(b0_2.c().R(this.serviceJob));

    public OfflineDownloadService() {
        // 344336 is the foreground notification id and 1000 the interval passed on as
        // foregroundNotificationUpdateInterval; the channel id and string ids go to the base to
        // set up the notification channel.
        super(344336, 1000, "wla_download_channel", StringIds.stringDownloadChannelName,
            StringIds.stringDownloadChannelDescription);
    }

    public final DownloadNotificationHelper getDownloadNotificationHelper() {
        DownloadNotificationHelper helper = downloadNotificationHelper;
        if (helper != null) {
            return helper;
        }
        // Throws when injection has not set the field, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("downloadNotificationHelper");
        return null;
    }

    public final DownloadManager getExoDownloadManager() {
        DownloadManager manager = exoDownloadManager;
        if (manager != null) {
            return manager;
        }
        // Throws when injection has not set the field, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("exoDownloadManager");
        return null;
    }

    public final f_2 getExoScheduler() {
        f_2 scheduler = exoScheduler;
        if (scheduler != null) {
            return scheduler;
        }
        // Throws when injection has not set the field, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("exoScheduler");
        return null;
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return getExoDownloadManager();
    }

    @Override
    protected Notification getForegroundNotification(List downloads, int notMetRequirements) {
        Intrinsics.checkNotNullParameter(downloads, "downloads");
        // Tapping the notification opens DownloadsActivity. FLAG_IMMUTABLE is required for
        // PendingIntents on newer Android versions, and FLAG_UPDATE_CURRENT reuses request code 0
        // with fresh extras.
        Notification progressNotification = getDownloadNotificationHelper().buildProgressNotification(
            this,
            DrawableIds.drawableInput,
            PendingIntent.getActivity(
                this,
                0,
                DownloadsActivity.Companion.createIntent(this), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            ),
            null,
            downloads,
            notMetRequirements
        );
        Intrinsics.checkNotNullExpressionValue(progressNotification, "buildProgressNotification(...)");
        return progressNotification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Collection runs in scope, so it stops when onDestroy ends serviceJob.
        FlowObserver.Companion.observe(DownloadFlows.downloadEvents(getExoDownloadManager()), this.scope, DownloadEventHandler.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        y0_2.a_2.a(this.serviceJob, null, 1, null);
    }

    @Override
    protected f_2 getScheduler() {
        return getExoScheduler();
    }
}
