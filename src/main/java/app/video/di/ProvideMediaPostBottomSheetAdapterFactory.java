/*
 * Builds the bottom sheet adapter from the bottom sheet view inside MediaPostViews and from the
 * lifecycle scope. The state controller and most overlays and controllers take this adapter, so it
 * resolves early in the chain.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostViews;

import com.ixlator.wla.android.video.overlay.MediaPostBottomSheetAdapter;

public abstract class ProvideMediaPostBottomSheetAdapterFactory implements dagger.internal.Factory {
  public static MediaPostBottomSheetAdapter provideMediaPostBottomSheetAdapter(VideoModule instance,
      MediaPostViews mediaPostViews, CoroutineScope coroutineScope) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMediaPostBottomSheetAdapter(mediaPostViews, coroutineScope));
  }
}
