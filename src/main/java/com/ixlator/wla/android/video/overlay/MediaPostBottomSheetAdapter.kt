package com.ixlator.wla.android.video.overlay

import android.view.View
import kotlinx.coroutines.CoroutineScope
import mediapost.PlayerVisibility

/** Shows the post's sheet view while the player is expanded; minimized, the mini player shows instead. */
class MediaPostBottomSheetAdapter(private val bottomSheetView: View, scope: CoroutineScope) {
    fun show(visibility: PlayerVisibility) {
        bottomSheetView.visibility = if (visibility == PlayerVisibility.Expanded) View.VISIBLE else View.GONE
    }
}
