/*
 * Decides the sheet view's visibility from two inputs, the last requested player visibility and
 * the picture-in-picture flag, and recomputes it when either changes.
 */
package com.ixlator.wla.android.video.overlay

import android.view.View
import kotlinx.coroutines.CoroutineScope
import mediapost.PlayerVisibility

/**
 * Shows the post's sheet view while the player is expanded, and in picture-in-picture, where it holds
 * the player; minimized, the mini player shows instead.
 */
class MediaPostBottomSheetAdapter(private val bottomSheetView: View, scope: CoroutineScope) {
    /**
     * Kept so setInPictureInPicture can recompute with the last requested visibility.
     */
    private var visibility = PlayerVisibility.Hidden
    private var isInPictureInPicture = false

    fun show(visibility: PlayerVisibility) {
        this.visibility = visibility
        // For example, Minimized outside picture-in-picture gives GONE, entering
        // picture-in-picture makes it VISIBLE, and leaving again gives GONE.
        bottomSheetView.visibility =
            if (visibility == PlayerVisibility.Expanded || isInPictureInPicture) View.VISIBLE else View.GONE
    }

    fun setInPictureInPicture(inPictureInPicture: Boolean) {
        isInPictureInPicture = inPictureInPicture
        show(visibility)
    }
}
