package app.video.di;

import Gc.M_2;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.overlay.MediaPostOverlay;

public abstract class ProvideMediaPostOverlayFactory implements Oa.d_2 {
  /**
   * Forwards to createMediaPostOverlay in the same argument order. The overlay uses both logged-in
   * flows, from the state controller and from the view provider.
   */
  public static MediaPostOverlay provideMediaPostOverlay(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, M_2 coroutineScope,
      MediaPostStateController mediaPostStateController) {
    return Oa.c_2.d(instance.createMediaPostOverlay(mediaPostViewProvider, mediaPostBottomSheetAdapter, coroutineScope, mediaPostStateController));
  }
}
