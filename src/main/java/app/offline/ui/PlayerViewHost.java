package app.offline.ui;

import player.PlayerBinding;

import player.UserLoggedInFlow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlator.wla.android.video.doubleTap.AudioStyledPlayerView;
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapOverlay;
import com.ixlator.wla.android.video.doubleTap.CustomDoubleTapPlayerView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * Gives access to the player views of the hosting screen.
 */
public interface PlayerViewHost {
    /**
     * Each getter returns a view of the hosting screen. The interface declares no nullability, so
     * presence is up to the implementation.
     */
    PlayerBinding getPlayerBinding();

    CustomDoubleTapPlayerView getDoubleTapPlayerView();

    AspectRatioFrameLayout getAspectRatioFrame();

    UserLoggedInFlow getDoubleTapBinding();

    CustomDoubleTapOverlay getDoubleTapOverlay();

    ConstraintLayout getRootLayout();

    AudioStyledPlayerView getAudioPlayerView();
}
