package app.video.di;

import Gc.M_2;
import mediapost.MediaPostInteractor;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;

public abstract class ProvideMediaPostInteractorFactory implements Oa.d_2 {
  /**
   * Forwards to createMediaPostInteractor, which reads the like and bottom sheet views from the
   * provider.
   */
  public static MediaPostInteractor provideMediaPostInteractor(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
      MediaPostStateController mediaPostStateController, M_2 coroutineScope) {
    return Oa.c_2.d(instance.createMediaPostInteractor(mediaPostViewProvider, mediaPostBottomSheetAdapter, mediaPostStateController, coroutineScope));
  }
}
