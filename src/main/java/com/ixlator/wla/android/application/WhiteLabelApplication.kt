/*
 * Sets up the application process when it starts. It migrates login state, starts the shared
 * library with the injected config and logger, and begins watching a kill-switch upgrade signal.
 * It also registers a resume callback that runs once and attaches a review observer to the process
 * lifecycle. onCreate reads the lateinit injected fields, so they must be set before it runs;
 * reading an unset one throws UninitializedPropertyAccessException.
 */
package com.ixlator.wla.android.application

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import base.BaseApplication
import bootstrap.SharedLibraryBootstrap
import com.ixlator.wla.android.appreview.requester.AppReviewLifecycleObserver
import com.ixlator.wla.android.common.killswitch.UpgradeVersionActivity
import components.AppComponents
import downloads.OfflineDownloadsRequirementsUpdater
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycle.DefaultActivityLifecycleCallbacks
import app.config.UserLoginMigrator
import sharedlibrary.SharedLibraryLogger
import sharedlibrary.WhiteLabelAppConfig

class WhiteLabelApplication : BaseApplication() {

    @Inject
    lateinit var whiteLabelAppConfig: WhiteLabelAppConfig

    @Inject
    lateinit var sharedLibraryLogger: SharedLibraryLogger

    @Inject
    lateinit var offlineDownloadsRequirementsUpdater: OfflineDownloadsRequirementsUpdater

    @Inject
    lateinit var inAppReviewLifecycleObserver: AppReviewLifecycleObserver

    @Inject
    lateinit var appStateSharedPreferencesMigrator: UserLoginMigrator

    private fun registerActivityCallbacks() {
        // One-shot: updates the offline download requirements on the first resumed activity only.
        registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                offlineDownloadsRequirementsUpdater.update()
                // Here this is the anonymous callback object, so only this callback is removed and
                // later resumes skip the update.
                unregisterActivityLifecycleCallbacks(this)
            }
        })
    }

    private fun launchUpgradeCheck() {
        MainScope().launch {
            // Each upgrade emission launches the upgrade screen; with collectLatest, a new
            // emission cancels any unfinished block for the previous one.
            AppComponents.component.killSwitch().upgradeRequired().collectLatest {
                startActivity(
                    UpgradeVersionActivity.getUpgradeVersionActivityIntent(this@WhiteLabelApplication),
                )
            }
        }
    }

    private fun registerAppReviewObserver() {
        // ProcessLifecycleOwner reports the whole app's foreground and background changes, not any
        // single activity's.
        ProcessLifecycleOwner.get().lifecycle.addObserver(inAppReviewLifecycleObserver)
    }

    override fun onCreate() {
        super.onCreate()

        // Runs before the shared library starts and before any collector or callback is
        // registered.
        appStateSharedPreferencesMigrator.migrateLoginState()

        SharedLibraryBootstrap.start(whiteLabelAppConfig, sharedLibraryLogger)

        launchUpgradeCheck()
        registerActivityCallbacks()

        registerAppReviewObserver()
    }
}
