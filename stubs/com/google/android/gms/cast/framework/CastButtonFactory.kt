// Stand-in for the Cast framework's CastButtonFactory (see CastContext).
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector

/**
 * Sets a fixed cast-category selector instead of the selector the Cast framework derives from
 * CastContext.
 */
object CastButtonFactory {
    private const val CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST"

    /** Makes the button pick among cast routes. */
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, mediaRouteButton: MediaRouteButton) {
        mediaRouteButton.routeSelector = MediaRouteSelector.Builder().addControlCategory(CATEGORY_CAST).build()
    }
}
