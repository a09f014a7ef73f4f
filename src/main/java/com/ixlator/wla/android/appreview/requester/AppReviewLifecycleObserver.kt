/*
 * Keeps the count in the given preferences so it survives restarts; each onStart adds one.
 */
package com.ixlator.wla.android.appreview.requester

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Counts the times the app comes to the foreground, which the in-app review waits on. */
class AppReviewLifecycleObserver(private val preferences: SharedPreferences) : DefaultLifecycleObserver {

    val appOpenCount: Int get() = preferences.getInt(KEY_APP_OPEN_COUNT, 0)

    override fun onStart(owner: LifecycleOwner) {
        // Starts from 0 when no count is stored. apply writes the new value in the background.
        preferences.edit().putInt(KEY_APP_OPEN_COUNT, appOpenCount + 1).apply()
    }

    private companion object {
        const val KEY_APP_OPEN_COUNT = "appOpenCount"
    }
}
