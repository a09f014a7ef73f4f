/*
 * Provides MediaPostPlayerController through VideoModule.createPlayerController; note that the
 * factory and module method names differ. The controller receives the video and audio player
 * views, the whole PlayerSwitcher rather than one of its flows, the speed toggler, the adapter and
 * both logged-in flows.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;
import playback.PlaybackSpeedToggler;
import player.PlayerSwitcher;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.overlay.MediaPostPlayerController;

public abstract class ProvideMediaPostPlayerFactory implements dagger.internal.Factory {
  public static MediaPostPlayerController provideMediaPostPlayer(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, CoroutineScope coroutineScope,
      PlayerSwitcher playerSwitcher, MediaPostStateController mediaPostStateController,
      PlaybackSpeedToggler playbackSpeedToggler) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPlayerController(mediaPostViewProvider, mediaPostBottomSheetAdapter, coroutineScope, playerSwitcher, mediaPostStateController, playbackSpeedToggler));
  }
}
