package app.video.di;

import Gc.M_2;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;
import picture.PictureManager;
import player.PlayerSwitcher;

import com.ixlator.wla.android.video.overlay.DoubleTapOverlayController;
import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;

public abstract class ProvideDoubleTapOverlayFactory implements Oa.d_2 {
  /**
   * Forwards to createDoubleTapOverlay. It needs PictureManager, which itself needs the state
   * controller and player switcher, so those must resolve first.
   */
  public static DoubleTapOverlayController provideDoubleTapOverlay(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, PictureManager pictureManager,
      M_2 coroutineScope, PlayerSwitcher playerSwitcher,
      MediaPostStateController mediaPostStateController) {
    return Oa.c_2.d(instance.createDoubleTapOverlay(mediaPostViewProvider, mediaPostBottomSheetAdapter, pictureManager, coroutineScope, playerSwitcher, mediaPostStateController));
  }
}
