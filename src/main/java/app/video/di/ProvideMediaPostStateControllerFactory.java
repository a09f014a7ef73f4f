/*
 * Builds MediaPostStateController from the bottom sheet adapter, the lifecycle scope and
 * PlayerServiceBinder. This controller is a hub: the picture-in-picture manager, the media-post
 * full-screen manager, the overlays, the web view state and the interactor all take either the
 * controller or one of its flows.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostStateController;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.service.PlayerServiceBinder;

public abstract class ProvideMediaPostStateControllerFactory implements dagger.internal.Factory {
  public static MediaPostStateController provideMediaPostStateController(VideoModule instance,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, CoroutineScope coroutineScope,
      PlayerServiceBinder playerServiceBinder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMediaPostStateController(mediaPostBottomSheetAdapter, coroutineScope, playerServiceBinder));
  }
}
