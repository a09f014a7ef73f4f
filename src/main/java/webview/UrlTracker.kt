/*
 * Publishes login state as a StateFlow seeded from preferences and updates the flow and the
 * preferences together.
 */
package webview

import android.content.SharedPreferences
import android.net.Uri
import extensions.isWlaUrl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the user is logged in, as the site's URLs tell it: a supporters page is shown to a
 * logged-in user only, the login and logout pages to a logged-out one. Other URLs keep the state.
 * The state is kept under [KEY] in the app-state preferences, which UserLoginMigrator fills.
 */
class UrlTracker(private val preferences: SharedPreferences) {

    private val loggedIn = MutableStateFlow(preferences.getBoolean(KEY, false))

    val isLoggedIn: StateFlow<Boolean> = loggedIn.asStateFlow()

    fun handle(url: String) {
        // URLs outside the site never change the state.
        if (!url.isWlaUrl()) return
        val path = Uri.parse(url).path.orEmpty()
        // For example, /supporters/plan sets true, /logout sets false, and /videos returns early,
        // leaving both the flow and preferences untouched.
        val state = when {
            path.startsWith("/supporters") -> true
            path.startsWith("/login") || path.startsWith("/logout") -> false
            else -> return
        }
        loggedIn.value = state
        // apply writes in the background; the flow has already changed, so collectors see the new
        // value before it is on disk.
        preferences.edit().putBoolean(KEY, state).apply()
    }

    companion object {
        const val KEY = "isUserLoggedIn"
    }
}
