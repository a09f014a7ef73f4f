/*
 * Produces the MediaPostOverlay by forwarding to the module. The module hands it the overlay, web,
 * image, left-control and right-control views, two logged-in flows, the adapter and the scope. A
 * null result surfaces as NullPointerException.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostStateController;
import mediapost.MediaPostViewProvider;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;
import com.ixlator.wla.android.video.overlay.MediaPostOverlay;

public abstract class ProvideMediaPostOverlayFactory implements dagger.internal.Factory {
  public static MediaPostOverlay provideMediaPostOverlay(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider,
      MediaPostBottomSheetAdapter mediaPostBottomSheetAdapter, CoroutineScope coroutineScope,
      MediaPostStateController mediaPostStateController) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMediaPostOverlay(mediaPostViewProvider, mediaPostBottomSheetAdapter, coroutineScope, mediaPostStateController));
  }
}
