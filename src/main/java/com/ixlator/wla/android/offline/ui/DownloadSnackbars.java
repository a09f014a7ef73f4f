/*
 * Shows snackbars for download outcomes. observeDownloads collects download events from a
 * DownloadManager in the activity's lifecycle scope, turns each event into a completed or failed
 * message naming audio or video, and passes it through showSnackbarMessage to showSnackbar.
 * showSnackbar styles a short snackbar with the surface colours and, when asked, adds an action
 * that opens DownloadsActivity. initDownloadsSnackbarWithDefaults fills in the Kotlin default for
 * the action flag before calling the host.
 */
package com.ixlator.wla.android.offline.ui;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.snackbar.Snackbar;

import app.config.ColorIds;
import app.config.StringIds;

import downloads.DownloadEvent;
import downloads.DownloadFlows;

import com.google.android.exoplayer2.offline.DownloadManager;

import flowutils.FlowObserver;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;

/**
 * Convenience methods for [Snackbar]s for notifying about download events.
 */
public abstract class DownloadSnackbars {
    /**
     * Collection is tied to the activity's lifecycleScope, so it stops when that scope is
     * cancelled on destruction. host is not null-checked and is only passed along.
     */
    public static void observeDownloads(final DownloadsSnackbarHost host, final ComponentActivity activity, final View rootView, DownloadManager downloadManager, final boolean openTheDownloadsAdminScreenAsASnackbarAction) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");

        final class DownloadEventObserver extends Lambda implements Function1 {
            public final void handleEvent(DownloadEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                Number mediaTitleResId;
                // Maps the item's media type to a title string id; any type other than Video or
                // Audio leaves the id null, and the event shows nothing.
                switch (event.getItem().getMediaType()) {
                    case Video:
                        mediaTitleResId = StringIds.stringVideo;
                        break;
                    case Audio:
                        mediaTitleResId = StringIds.stringAudio;
                        break;
                    default:
                        mediaTitleResId = null;
                        break;
                }

                if (mediaTitleResId != null) {
                    String mediaTitleStr = activity.getString(mediaTitleResId.intValue());
                    if (mediaTitleStr != null) {
                        String message;
                        if (event instanceof DownloadEvent.Completed) {
                            // The media title is passed as the format argument of the completed
                            // string.
                            message = activity.getString(StringIds.stringDownloadCompleted, mediaTitleStr);
                        } else {
                            // Only Completed and Failed are expected; any other event type throws
                            // NoWhenBranchMatchedException instead of being skipped.
                            if (!(event instanceof DownloadEvent.Failed)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            message = activity.getString(StringIds.stringDownloadFailed, mediaTitleStr);
                        }

                        if (message != null) {
                            DownloadSnackbars.showSnackbarMessage(host, activity, rootView, message, openTheDownloadsAdminScreenAsASnackbarAction);
                        }
                    }
                }

            }

            @Override
            public Object invoke(Object obj) {
                this.handleEvent((DownloadEvent) obj);
                return Unit.INSTANCE;
            }

            DownloadEventObserver() {
                super(1);
            }
        }

        FlowObserver.Companion.observe(DownloadFlows.downloadEvents(downloadManager), LifecycleOwnerKt.getLifecycleScope(activity), new DownloadEventObserver());
    }

    public static void showSnackbar(DownloadsSnackbarHost host, ComponentActivity activity, View rootView, String message, boolean downloadAction) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT);

        snackbar.setBackgroundTint(activity.getColor(ColorIds.colorSurface));
        snackbar.setTextColor(activity.getColor(ColorIds.colorOnSurface));
        snackbar.setActionTextColor(activity.getColor(ColorIds.colorOnSurface));

        // Without the flag the snackbar has no action; with it, tapping the action starts
        // DownloadsActivity.
        if (downloadAction) {
            snackbar.setAction(activity.getString(StringIds.stringShowDownloads), clicked -> openDownloadsScreen(activity, clicked));
        }

        snackbar.show();
    }

    public static void showSnackbarMessage(DownloadsSnackbarHost host, ComponentActivity activity, View rootView, String message, boolean downloadAction) {
        showSnackbar(host, activity, rootView, message, downloadAction);
    }

    public static void initDownloadsSnackbarWithDefaults(
      DownloadsSnackbarHost host, ComponentActivity activity, View rootView, DownloadManager downloadManager, boolean openTheDownloadsAdminScreenAsASnackbarAction, int defaultsMask, Object $defaults) {
       // This is Kotlin's default-argument bridge, and a non-null $defaults marks a super call,
       // which is rejected. Bit 4 of defaultsMask marks the action flag as omitted. A mask of 4
       // therefore forces the flag to true whatever value was passed, while a mask of 0 keeps the
       // caller's value.
       if ($defaults != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: initDownloadsSnackBar");
       } else {
          if ((defaultsMask & 4) != 0) {
             openTheDownloadsAdminScreenAsASnackbarAction = true;
          }

          host.initDownloadsSnackBar(activity, rootView, downloadManager, openTheDownloadsAdminScreenAsASnackbarAction);
       }
    }

    /**
     * The clicked view is ignored; only the activity is used to build and start the intent.
     */
    public static void openDownloadsScreen(ComponentActivity activity, View view) {
       Intrinsics.checkNotNullParameter(activity, "activity");
       activity.startActivity(DownloadsActivity.Companion.createIntent(activity));
    }
}
