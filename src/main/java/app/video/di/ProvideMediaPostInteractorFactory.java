/*
 * Builds the MediaPostInteractor. The module wires it to the like view and the bottom sheet view,
 * the adapter, the state controller and the provider's logged-in flow. Both views are read from
 * MediaPostViews at construction time.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostInteractor;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;

public abstract class ProvideMediaPostInteractorFactory implements dagger.internal.Factory {
  public static MediaPostInteractor provideMediaPostInteractor(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter,
      MediaPostStateController mediaPostStateController, CoroutineScope coroutineScope) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMediaPostInteractor(mediaPostViewProvider, mediaPostBottomSheetAdapter, mediaPostStateController, coroutineScope));
  }
}
