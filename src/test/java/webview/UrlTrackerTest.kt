/*
 * Tests UrlTracker against the real preferences from the app's generated component. The first test
 * writes the legacy login flag and migrates it, then expects a new tracker to start logged in and
 * a logout URL to persist across tracker instances. The second test feeds a sequence of URLs and
 * records the login state after each one.
 */
package webview

import androidx.test.core.app.ApplicationProvider
import base.BaseApplication
import com.ixlator.wla.android.application.WhiteLabelApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlTrackerTest {
    private val app = ApplicationProvider.getApplicationContext<WhiteLabelApplication>()
    private val component = (app as BaseApplication).generatedComponent()

    @Test
    fun startsFromTheMigratedLoginStateAndKeepsWhatTheUrlsTell() {
        // commit writes synchronously, so the flag is on disk before the migration reads it.
        component.legacyPreferences.edit().putBoolean(UrlTracker.KEY, true).commit()
        app.appStateSharedPreferencesMigrator.migrateLoginState()

        val tracker = UrlTracker(component.appStatePreferences)
        assertTrue(tracker.isLoggedIn.value)

        tracker.handle("https://creator.example/logout")
        assertFalse(tracker.isLoggedIn.value)
        // A fresh tracker over the same preferences shows that the logout was stored, not only
        // held in memory.
        assertFalse(UrlTracker(component.appStatePreferences).isLoggedIn.value)
    }

    @Test
    fun onlyTheSitesLoginPagesChangeTheState() {
        val tracker = UrlTracker(component.appStatePreferences)
        val seen = listOf(
            "https://creator.example/supporters/feed",
            "https://creator.example/videos/12",
            "https://other.example/login",
            "https://www.creator.example/login",
            "https://creator.example/supporters",
        ).map { tracker.handle(it); tracker.isLoggedIn.value }

        // The state falls only at the www host's login page and is true again after the supporters
        // page, while the login page of the other host leaves it unchanged.
        assertEquals(listOf(true, true, true, false, true), seen)
    }
}
