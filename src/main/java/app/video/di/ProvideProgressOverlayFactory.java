package app.video.di;

import Gc.M_2;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;
import player.PlayerSwitcher;

import com.ixlator.wla.android.video.overlay.AllPlayerViewProgressProvider;
import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.overlay.ProgressOverlay;

public abstract class ProvideProgressOverlayFactory implements Oa.d_2 {
  /**
   * Forwards positionally to createProgressOverlay. That method reads the large margin from the
   * progress views' resources and truncates it to whole pixels.
   */
  public static ProgressOverlay provideProgressOverlay(VideoModule instance,
      PlayerSwitcher playerSwitcher, MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, M_2 coroutineScope,
      MediaPostStateController mediaPostStateController,
      AllPlayerViewProgressProvider allPlayerViewProgressProvider) {
    return Oa.c_2.d(instance.createProgressOverlay(playerSwitcher, mediaPostViewProvider, mediaPostBottomSheetAdapter, coroutineScope, mediaPostStateController, allPlayerViewProgressProvider));
  }
}
