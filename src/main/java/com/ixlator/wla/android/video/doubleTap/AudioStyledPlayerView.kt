package com.ixlator.wla.android.video.doubleTap

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.StyledPlayerView

/** The audio player view: ExoPlayer's styled view whose controls stay shown. */
class AudioStyledPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : StyledPlayerView(context, attrs, defStyleAttr) {
    init {
        controllerShowTimeoutMs = 0
        controllerHideOnTouch = false
    }
}
