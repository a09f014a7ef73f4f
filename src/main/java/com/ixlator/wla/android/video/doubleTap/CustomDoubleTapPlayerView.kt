/*
 * A player view that keeps the resize mode it is asked for but applies it only while scaling is
 * allowed. setResizeMode records the request, and setShouldAllowVideoScaling switches between that
 * request and fit.
 */
package com.ixlator.wla.android.video.doubleTap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import common.R

/**
 * The video player view: ExoPlayer's styled view with a thumbnail and a back button over the
 * video. The video follows the resize mode it is given only while scaling is allowed (full
 * screen); inline it always fits.
 */
class CustomDoubleTapPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : StyledPlayerView(context, attrs, defStyleAttr) {

    /**
     * Starts disallowed with fit requested, so until told otherwise the video fits.
     */
    private var shouldAllowVideoScaling = false
    private var requestedResizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

    init {
        // Adds the thumbnail and back button into the player's overlay frame, above the video
        // surface.
        LayoutInflater.from(context).inflate(R.layout.player_view_extras, overlayFrameLayout, true)
    }

    /**
     * Looked up on each access, not cached.
     */
    val thumbnail: View get() = findViewById(R.id.thumbnail)

    fun getBackButton(): ImageButton? = findViewById(R.id.back_button)

    /**
     * These ids come from ExoPlayer's UI library; each getter returns null when the controller
     * layout has no such view.
     */
    fun getFullScreenButton(): View? = findViewById(com.google.android.exoplayer2.ui.R.id.exo_fullscreen)

    fun getSettingsButton(): View? = findViewById(com.google.android.exoplayer2.ui.R.id.exo_settings)

    fun getSubtitleButton(): View? = findViewById(com.google.android.exoplayer2.ui.R.id.exo_subtitle)

    fun setShouldAllowVideoScaling(allow: Boolean) {
        shouldAllowVideoScaling = allow
        // For example, setResizeMode(ZOOM) while disallowed only stores ZOOM. Allowing then
        // applies ZOOM, and disallowing goes back to fit while keeping ZOOM for next time.
        super.setResizeMode(if (allow) requestedResizeMode else AspectRatioFrameLayout.RESIZE_MODE_FIT)
    }

    override fun setResizeMode(resizeMode: Int) {
        requestedResizeMode = resizeMode
        if (shouldAllowVideoScaling) {
            super.setResizeMode(resizeMode)
        }
    }
}
