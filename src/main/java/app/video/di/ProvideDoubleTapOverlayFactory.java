/*
 * Builds the double-tap overlay controller by passing every injected collaborator to
 * VideoModule.createDoubleTapOverlay and rejecting a null result. The module reads the player view
 * and the double-tap view from the media post views, takes the picture flow from the
 * picture-in-picture manager, and takes logged-in flows from both the state controller and the
 * view provider. Those views are fetched once, when the controller is constructed.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;
import pip.PictureInPictureManager;
import player.PlayerSwitcher;

import com.ixlator.wla.android.video.overlay.DoubleTapOverlayController;
import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;

public abstract class ProvideDoubleTapOverlayFactory implements dagger.internal.Factory {
  /**
   * Forwards to createDoubleTapOverlay. It needs PictureInPictureManager, which itself needs the state
   * controller and player switcher, so those must resolve first.
   */
  public static DoubleTapOverlayController provideDoubleTapOverlay(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, PictureInPictureManager pictureManager,
      CoroutineScope coroutineScope, PlayerSwitcher playerSwitcher,
      MediaPostStateController mediaPostStateController) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createDoubleTapOverlay(mediaPostViewProvider, mediaPostBottomSheetAdapter, pictureManager, coroutineScope, playerSwitcher, mediaPostStateController));
  }
}
