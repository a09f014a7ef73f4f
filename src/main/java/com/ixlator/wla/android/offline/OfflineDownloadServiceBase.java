/*
 * Injection base for OfflineDownloadService. It lazily creates a single ServiceComponentManager
 * and exposes that manager's generated component. In onCreate it injects the service once, cast to
 * the concrete subclass, before ExoPlayer's DownloadService sets itself up.
 */
package com.ixlator.wla.android.offline;

import com.google.android.exoplayer2.offline.DownloadService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import serviceentry.ServiceInjectable;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class OfflineDownloadServiceBase extends DownloadService implements GeneratedComponentManager {
    /**
     * Volatile so that the double-checked creation in getServiceComponentManager shows other
     * threads a fully built manager, while componentLock lets only one thread create it.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    OfflineDownloadServiceBase(int notificationId, long foregroundNotificationUpdateInterval, String channelId, int channelName, int channelDescription) {
        super(
            notificationId,
            foregroundNotificationUpdateInterval,
            channelId,
            channelName,
            channelDescription
        );
    }

    public final ServiceComponentManager getServiceComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createServiceComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createServiceComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // The flag turns repeat calls into no-ops.
        if (!injected) {
            injected = true;
            ((ServiceInjectable) generatedComponent())
                .inject(UnsafeCasts.<OfflineDownloadService>unsafeCast(
                    this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getServiceComponentManager().generatedComponent();
    }
    @Override
    public void onCreate() {
        // Injection must come before super.onCreate so that the fields read by the subclass's
        // getDownloadManager and getScheduler are already set.
        inject();
        super.onCreate();
    }
}
