package app.video.di;

import mediapost.MediaPostStateController;
import player.PlayerSwitcher;
import mediatype.MediaTypeFlowProvider;
import device.PermissionChecker;

import androidx.activity.ComponentActivity;

import com.ixlator.wla.android.common.tools.receiver.ScreenOffBroadcastReceiver;
import picture.PictureManager;

public abstract class ProvidePictureManagerFactory implements Oa.d_2 {
  /**
   * Forwards to createPictureManager. The manager also takes the Activity's screen flow, built
   * inside the module from the activity.
   */
  public static PictureManager providePictureManager(VideoModule instance,
      ComponentActivity activity,
      PermissionChecker permissionChecker, MediaPostStateController mediaPostStateController,
      PlayerSwitcher playerSwitcher, ScreenOffBroadcastReceiver screenOffBroadcastReceiver,
      MediaTypeFlowProvider mediaTypeFlowProvider) {
    return Oa.c_2.d(instance.createPictureManager(activity, permissionChecker, mediaPostStateController, playerSwitcher, screenOffBroadcastReceiver, mediaTypeFlowProvider));
  }
}
