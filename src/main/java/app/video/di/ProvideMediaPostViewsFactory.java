/*
 * Reads MediaPostViews from the view provider; the bottom sheet adapter is built from this
 * object's bottom sheet view.
 */
package app.video.di;

import mediapost.MediaPostViewProvider;
import mediapost.MediaPostViews;

public abstract class ProvideMediaPostViewsFactory implements dagger.internal.Factory {
  public static MediaPostViews provideMediaPostViews(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMediaPostViews(mediaPostViewProvider));
  }
}
