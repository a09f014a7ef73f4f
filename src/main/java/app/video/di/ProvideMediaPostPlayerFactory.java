package app.video.di;

import Gc.M_2;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;
import playback.PlaybackSpeedToggler;
import player.PlayerSwitcher;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.overlay.MediaPostPlayerController;

public abstract class ProvideMediaPostPlayerFactory implements Oa.d_2 {
  /**
   * Argument order differs from the constructor the module builds. Arguments are forwarded
   * positionally to createPlayerController, so renaming or reordering parameters must be mirrored
   * there.
   */
  public static MediaPostPlayerController provideMediaPostPlayer(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, M_2 coroutineScope,
      PlayerSwitcher playerSwitcher, MediaPostStateController mediaPostStateController,
      PlaybackSpeedToggler playbackSpeedToggler) {
    return Oa.c_2.d(instance.createPlayerController(mediaPostViewProvider, mediaPostBottomSheetAdapter, coroutineScope, playerSwitcher, mediaPostStateController, playbackSpeedToggler));
  }
}
