/*
 * Creates the media-post variant of VideoFullScreenManager. It uses the same constructor as
 * createFullScreenManager, but the full-screen request flow comes from MediaPostStateController
 * rather than from FullScreenSupport. The state controller therefore has to be built first, and it
 * in turn needs the bottom sheet adapter and PlayerServiceBinder. A null result from the module
 * becomes a NullPointerException through Dagger's precondition check.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.FullScreenViewProvider;
import mediapost.MediaPostStateController;
import player.PlayerSwitcher;
import resize.VideoResizer;
import mediatype.MediaTypeFlowProvider;
import device.DeviceOrientationListener;

import androidx.activity.ComponentActivity;

import com.ixlator.wla.android.video.overlay.VideoFullScreenManager;

public abstract class ProvideMediaPostFullScreenManagerFactory implements dagger.internal.Factory {
  public static VideoFullScreenManager provideMediaPostFullScreenManager(VideoModule instance,
      ComponentActivity activity, VideoResizer videoResizer,
      DeviceOrientationListener deviceOrientationListener, PlayerSwitcher playerSwitcher,
      CoroutineScope coroutineScope, MediaPostStateController mediaPostStateController,
      FullScreenViewProvider fullScreenViewProvider, MediaTypeFlowProvider mediaTypeFlowProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMediaPostFullScreenManager(activity, videoResizer, deviceOrientationListener, playerSwitcher, coroutineScope, mediaPostStateController, fullScreenViewProvider, mediaTypeFlowProvider));
  }
}
