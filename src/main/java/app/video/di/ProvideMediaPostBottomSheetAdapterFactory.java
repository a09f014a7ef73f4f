package app.video.di;

import Gc.M_2;
import mediapost.MediaPostViews;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;

public abstract class ProvideMediaPostBottomSheetAdapterFactory implements Oa.d_2 {
  /**
   * Forwards to createMediaPostBottomSheetAdapter. Only the bottom sheet view of mediaPostViews is
   * used.
   */
  public static MediaPostBottomSheetAdapter provideMediaPostBottomSheetAdapter(VideoModule instance,
      MediaPostViews mediaPostViews, M_2 coroutineScope) {
    return Oa.c_2.d(instance.createMediaPostBottomSheetAdapter(mediaPostViews, coroutineScope));
  }
}
