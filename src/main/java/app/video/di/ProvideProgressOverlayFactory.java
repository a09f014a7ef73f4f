/*
 * Provides ProgressOverlay by passing every argument through to VideoModule.createProgressOverlay.
 * The module splits PlayerSwitcher into its playback and player flows and takes logged-in flows
 * from both the state controller and the view provider. It also reads a large margin, in whole
 * pixels, from the resources of the progress views' root view.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;
import player.PlayerSwitcher;

import com.ixlator.wla.android.video.overlay.AllPlayerViewProgressProvider;
import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.overlay.ProgressOverlay;

public abstract class ProvideProgressOverlayFactory implements dagger.internal.Factory {
  public static ProgressOverlay provideProgressOverlay(VideoModule instance,
      PlayerSwitcher playerSwitcher, MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, CoroutineScope coroutineScope,
      MediaPostStateController mediaPostStateController,
      AllPlayerViewProgressProvider allPlayerViewProgressProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createProgressOverlay(playerSwitcher, mediaPostViewProvider, mediaPostBottomSheetAdapter, coroutineScope, mediaPostStateController, allPlayerViewProgressProvider));
  }
}
