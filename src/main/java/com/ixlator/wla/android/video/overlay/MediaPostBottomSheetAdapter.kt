package com.ixlator.wla.android.video.overlay

import android.view.View
import kotlinx.coroutines.CoroutineScope
import mediapost.PlayerVisibility

/** Shows the post's sheet view while the player is not hidden. */
class MediaPostBottomSheetAdapter(private val bottomSheetView: View, scope: CoroutineScope) {
    fun show(visibility: PlayerVisibility) {
        bottomSheetView.visibility = if (visibility == PlayerVisibility.Hidden) View.GONE else View.VISIBLE
    }
}
