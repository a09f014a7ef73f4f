/*
 * Declares what a hosting screen must expose: two boolean streams about a bottom sheet and five
 * player-related views. The streams let callers react to sheet changes, and the view accessors
 * give direct access to the player layout.
 */
package app.offline.ui;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.StateFlow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlator.wla.android.video.doubleTap.AudioStyledPlayerView;
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapOverlay;
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * Gives access to the player views of the hosting screen.
 */
public interface PlayerViewHost {
    Flow<Boolean> isBottomSheetExpanded();

    CustomDoubleTapPlayerView playerView();

    AspectRatioFrameLayout aspectRatioContainer();

    /**
     * Unlike the expanded flow, this one is a StateFlow, so its current value can be read without
     * collecting.
     */
    StateFlow<Boolean> isBottomSheetVisible();

    CustomDoubleTapOverlay doubleTapOverlay();

    ConstraintLayout playerContainer();

    AudioStyledPlayerView audioView();
}
