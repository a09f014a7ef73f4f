/*
 * Runs ExoPlayer's download service for the app. It hands the injected DownloadManager and
 * Scheduler to DownloadService through getDownloadManager and getScheduler, and it builds the
 * foreground progress notification, which opens DownloadsActivity when tapped. In onCreate it
 * starts collecting download events from the manager on the main dispatcher and sends them to
 * DownloadEventHandler; onDestroy cancels the job behind that collection. The three public fields
 * are filled by injection in OfflineDownloadServiceBase.onCreate, so none of the getters may run
 * before that.
 */
package com.ixlator.wla.android.offline;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import com.google.android.exoplayer2.scheduler.Scheduler;

import android.app.Notification;
import android.app.PendingIntent;

import com.ixlator.wla.android.offline.ui.DownloadsActivity;

import app.config.DrawableIds;
import app.config.StringIds;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import downloads.DownloadFlows;

import com.google.android.exoplayer2.offline.DownloadManager;

import com.google.android.exoplayer2.ui.DownloadNotificationHelper;

import flowutils.FlowObserver;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Download service which shows the state and progress of the downloads to the user via a
 * notification.
 */
public final class OfflineDownloadService extends OfflineDownloadServiceBase {
    /**
     * Set by injection and read through getExoDownloadManager, which throws while this is still
     * null.
     */
    public DownloadManager exoDownloadManager;
    public Scheduler exoScheduler;
    public DownloadNotificationHelper downloadNotificationHelper;

    /**
     * Parent job of scope; onDestroy cancels it so collection started in onCreate does not
     * outlive the service.
     */
    private final CompletableJob serviceJob = SupervisorKt.SupervisorJob(null);
    /**
     * The main dispatcher makes DownloadEventHandler run on the main thread, and the supervisor
     * job keeps one failing child from cancelling the others.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(this.serviceJob));

    public OfflineDownloadService() {
        // 344336 is the foreground notification id; the channel id and string ids go to the base to
        // set up the notification channel.
        super(344336, DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL, "wla_download_channel",
            StringIds.stringDownloadChannelName, StringIds.stringDownloadChannelDescription);
    }

    public final DownloadNotificationHelper getDownloadNotificationHelper() {
        DownloadNotificationHelper helper = downloadNotificationHelper;
        if (helper != null) {
            return helper;
        }
        // Kotlin's lateinit check throws UninitializedPropertyAccessException naming the field, so
        // the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("downloadNotificationHelper");
        return null;
    }

    public final DownloadManager getExoDownloadManager() {
        DownloadManager manager = exoDownloadManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("exoDownloadManager");
        return null;
    }

    public final Scheduler getExoScheduler() {
        Scheduler scheduler = exoScheduler;
        if (scheduler != null) {
            return scheduler;
        }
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
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and refreshes its extras
        // on each update, and Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE. The null is the message argument.
        Notification progressNotification = getDownloadNotificationHelper().buildProgressNotification(
            this,
            DrawableIds.drawableDownload,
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
        // This runs after super.onCreate, where the base class injects exoDownloadManager; calling
        // it earlier would throw.
        FlowObserver.Companion.observe(DownloadFlows.downloadEvents(getExoDownloadManager()), this.scope, DownloadEventHandler.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.serviceJob.cancel(null);
    }

    @Override
    protected Scheduler getScheduler() {
        return getExoScheduler();
    }
}
