/*
 * Provides the audio player view and the helper that moves one player between the audio and video
 * views.
 */
package com.ixlator.wla.android.video.doubleTap

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

/** The audio player view: ExoPlayer's styled view whose controls stay shown. */
class AudioStyledPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : StyledPlayerView(context, attrs, defStyleAttr) {
    init {
        // A non-positive timeout keeps the controller from hiding on its own.
        controllerShowTimeoutMs = 0
        controllerHideOnTouch = false
    }
}

/** Puts [player] on [audioView] for audio and on [videoView] otherwise; only the view that has it shows. */
fun showPlayer(videoView: StyledPlayerView, audioView: AudioStyledPlayerView, player: Player?, audio: Boolean) {
    // Exactly one view is visible, and only that one holds the player. For example, audio true
    // puts the player on audioView and null on videoView, and a null player leaves both empty.
    audioView.isVisible = audio
    videoView.isVisible = !audio
    audioView.player = if (audio) player else null
    videoView.player = if (audio) null else player
}
