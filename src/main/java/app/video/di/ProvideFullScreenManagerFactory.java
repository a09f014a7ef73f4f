/*
 * Creates a VideoFullScreenManager whose full-screen request flow comes from FullScreenSupport. It
 * does this by forwarding the activity, resizer, orientation listener, player switcher, scope, and
 * the view and media-type providers to VideoModule.createFullScreenManager.
 * ProvideMediaPostFullScreenManagerFactory builds the same type from MediaPostStateController's
 * full-screen flow instead, so which binding a consumer receives decides where full-screen
 * requests come from.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.FullScreenViewProvider;
import player.PlayerSwitcher;
import resize.VideoResizer;
import app.offline.ui.FullScreenSupport;
import mediatype.MediaTypeFlowProvider;
import device.DeviceOrientationListener;

import androidx.activity.ComponentActivity;

import com.ixlator.wla.android.video.overlay.VideoFullScreenManager;

public abstract class ProvideFullScreenManagerFactory implements dagger.internal.Factory {
  public static VideoFullScreenManager provideFullScreenManager(VideoModule instance,
      ComponentActivity activity, VideoResizer videoResizer,
      DeviceOrientationListener deviceOrientationListener, PlayerSwitcher playerSwitcher,
      CoroutineScope coroutineScope, FullScreenViewProvider fullScreenViewProvider,
      MediaTypeFlowProvider mediaTypeFlowProvider, FullScreenSupport fullScreenSupport) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createFullScreenManager(activity, videoResizer, deviceOrientationListener, playerSwitcher, coroutineScope, fullScreenViewProvider, mediaTypeFlowProvider, fullScreenSupport));
  }
}
