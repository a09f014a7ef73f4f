/*
 * Groups the player, its container, the inline parent and the dialog behind getters, so a
 * FullScreenViewProvider can hand them over as one object.
 */
package fullscreen

import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView
import mediapost.FullScreenController

/**
 * The views the full-screen manager moves: the player container goes from the inline container into
 * the controller's full-screen dialog and back.
 */
class FullScreenState(
    private val playerView: CustomDoubleTapPlayerView,
    private val playerContainer: AspectRatioFrameLayout,
    private val inlineContainer: ViewGroup,
    private val controller: FullScreenController,
) {
    fun playerView(): CustomDoubleTapPlayerView = playerView

    /**
     * Returned as a plain View, so callers that only reparent it need not know its aspect-ratio
     * type.
     */
    fun playerContainer(): View = playerContainer

    fun inlineContainer(): ViewGroup = inlineContainer

    fun fullScreenDialog(): FullScreenController = controller
}
