/*
 * Robolectric tests of the application's start and its first screens. They cover moving the legacy
 * login flag, opening the upgrade screen once the backend's supported version passes the app's
 * own, the upgrade button's font, caps and store link, and setting download requirements from the
 * first resumed activity.
 */
package com.ixlator.wla.android.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import base.SingletonComponent
import com.example.creatorapp.android.R
import com.google.android.exoplayer2.scheduler.Requirements
import com.ixlator.wla.android.common.killswitch.UpgradeVersionActivity
import com.ixlator.wla.android.common.ui.xml.BoldTextButton
import com.ixlator.wla.sharedlibrary.backend.InMemoryBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhiteLabelApplicationTest {

    private val app = ApplicationProvider.getApplicationContext<WhiteLabelApplication>()

    /**
     * The supported version lives in the shared in-memory backend, so it is put back to 0 after
     * each test to keep a raised value out of later tests.
     */
    @After
    fun resetBackend() {
        InMemoryBackend.supportedVersionCode.value = 0
    }

    @Test
    fun startMovesTheLegacyLoginFlagIntoAppStatePreferences() {
        val appState = app.getSharedPreferences(SingletonComponent.APP_STATE_PREFERENCES, Context.MODE_PRIVATE)
        val legacy = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        // Both values run so the move can't pass by chance. With true, app state starts false and
        // legacy true; after the restart, app state must read true and the legacy key must be
        // gone.
        for (loggedIn in listOf(true, false)) {
            // App state is seeded with the opposite value, so an untouched key fails the check.
            appState.edit().putBoolean("isUserLoggedIn", !loggedIn).commit()
            legacy.edit().putBoolean("isUserLoggedIn", loggedIn).commit()

            app.onCreate() // the next process start

            // The default is also the opposite value, so a missing key fails as well.
            assertEquals(loggedIn, appState.getBoolean("isUserLoggedIn", !loggedIn))
            // The legacy key must be removed, not only copied.
            assertFalse(legacy.contains("isUserLoggedIn"))
        }
    }

    @Test
    fun anUnsupportedVersionOpensTheUpgradeScreen() {
        // Drains the startup work first, so this check shows that the initial supported version
        // starts no screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        // One above the app's own code, for example 11 for version code 10, makes this version
        // unsupported; the app sees the change on the next idle.
        InMemoryBackend.supportedVersionCode.value = AppConfig.INSTANCE.versionCode + 1
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(UpgradeVersionActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theUpgradeScreensButtonShowsTheConfiguredFontAndCapsAndOpensTheAppsStorePage() {
        val activity = Robolectric.buildActivity(UpgradeVersionActivity::class.java).setup().get()
        val button = activity.findViewById<BoldTextButton>(R.id.upgrade_version_button)

        // The font must resolve from resources and be the very Typeface instance the button uses.
        val telegraf = ResourcesCompat.getFont(button.context, R.font.telegraf)
        assertNotNull(telegraf)
        assertSame(telegraf, button.typeface)
        assertFalse(button.isAllCaps)

        // A click must open the store's details page for this package.
        button.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), started.data)
    }

    @Test
    fun onlyTheFirstResumedActivityUpdatesTheDownloadRequirements() {
        val downloadManager = app.generatedComponent().downloadManager
        // A value that isn't NETWORK, so the first activity's change shows.
        downloadManager.requirements = Requirements(Requirements.DEVICE_CHARGING)

        Robolectric.buildActivity(UpgradeVersionActivity::class.java).setup()
        assertEquals(Requirements(Requirements.NETWORK), downloadManager.requirements)

        downloadManager.requirements = Requirements(Requirements.DEVICE_CHARGING)
        // After the reset, a second activity must leave the requirements alone.
        Robolectric.buildActivity(UpgradeVersionActivity::class.java).setup()
        assertEquals(Requirements(Requirements.DEVICE_CHARGING), downloadManager.requirements)
    }
}
