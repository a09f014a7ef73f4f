/*
 * Creates PictureInPictureManager by forwarding the activity, permission checker, state
 * controller, player switcher, screen-off receiver and media-type provider to
 * VideoModule.createPictureManager. Because the state controller is an input, this binding
 * resolves after the bottom sheet adapter and PlayerServiceBinder. Dagger turns a null result into
 * NullPointerException.
 */
package app.video.di;

import mediapost.MediaPostStateController;
import player.PlayerSwitcher;
import mediatype.MediaTypeFlowProvider;
import device.PermissionChecker;

import androidx.activity.ComponentActivity;

import com.ixlator.wla.android.common.tools.receiver.ScreenOffBroadcastReceiver;
import pip.PictureInPictureManager;

public abstract class ProvidePictureManagerFactory implements dagger.internal.Factory {
  /**
   * Forwards to createPictureManager. The manager also takes the Activity's picture-in-picture
   * mode flow, built inside the module from the activity.
   */
  public static PictureInPictureManager providePictureManager(VideoModule instance,
      ComponentActivity activity,
      PermissionChecker permissionChecker, MediaPostStateController mediaPostStateController,
      PlayerSwitcher playerSwitcher, ScreenOffBroadcastReceiver screenOffBroadcastReceiver,
      MediaTypeFlowProvider mediaTypeFlowProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPictureManager(activity, permissionChecker, mediaPostStateController, playerSwitcher, screenOffBroadcastReceiver, mediaTypeFlowProvider));
  }
}
