package app.video.di;

import Gc.M_2;
import mediapost.FullScreenViewProvider;
import player.PlayerSwitcher;
import resize.VideoResizer;
import app.offline.ui.FullScreenSupport;
import mediatype.MediaTypeFlowProvider;
import device.DeviceOrientationListener;

import androidx.activity.ComponentActivity;

import com.ixlator.wla.android.video.overlay.VideoFullScreenManager;

public abstract class ProvideFullScreenManagerFactory implements Oa.d_2 {
  /**
   * Builds the full-screen manager driven by FullScreenSupport's flow. It shares its type with the
   * media-post variant, so keep the two bindings distinct.
   */
  public static VideoFullScreenManager provideFullScreenManager(VideoModule instance,
      ComponentActivity activity, VideoResizer videoResizer,
      DeviceOrientationListener deviceOrientationListener, PlayerSwitcher playerSwitcher,
      M_2 coroutineScope, FullScreenViewProvider fullScreenViewProvider,
      MediaTypeFlowProvider mediaTypeFlowProvider, FullScreenSupport fullScreenSupport) {
    return Oa.c_2.d(instance.createFullScreenManager(activity, videoResizer, deviceOrientationListener, playerSwitcher, coroutineScope, fullScreenViewProvider, mediaTypeFlowProvider, fullScreenSupport));
  }
}
