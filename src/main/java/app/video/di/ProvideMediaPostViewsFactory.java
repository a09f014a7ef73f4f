package app.video.di;

import mediapost.MediaPostViewProvider;
import mediapost.MediaPostViews;

public abstract class ProvideMediaPostViewsFactory implements Oa.d_2 {
  /**
   * Forwards to provideMediaPostViews, which reads them from the view provider.
   */
  public static MediaPostViews provideMediaPostViews(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider) {
    return Oa.c_2.d(instance.provideMediaPostViews(mediaPostViewProvider));
  }
}
