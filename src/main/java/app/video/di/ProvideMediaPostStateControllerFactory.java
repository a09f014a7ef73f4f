package app.video.di;

import Gc.M_2;
import mediapost.MediaPostStateController;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.service.PlayerServiceBinder;

public abstract class ProvideMediaPostStateControllerFactory implements Oa.d_2 {
  /**
   * Forwards to createMediaPostStateController. The bottom sheet adapter must be resolvable first,
   * since the controller depends on it.
   */
  public static MediaPostStateController provideMediaPostStateController(VideoModule instance,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, M_2 coroutineScope,
      PlayerServiceBinder playerServiceBinder) {
    return Oa.c_2.d(instance.createMediaPostStateController(mediaPostBottomSheetAdapter, coroutineScope, playerServiceBinder));
  }
}
