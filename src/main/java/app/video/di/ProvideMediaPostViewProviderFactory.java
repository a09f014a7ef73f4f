package app.video.di;

import mediapost.MediaPostViewProvider;

import android.app.Activity;

public abstract class ProvideMediaPostViewProviderFactory implements Oa.d_2 {
  /**
   * Delegates to asMediaPostViewProvider, so the same cast rule applies.
   */
  public static MediaPostViewProvider provideMediaPostViewProvider(VideoModule instance,
      Activity activity) {
    return Oa.c_2.d(instance.asMediaPostViewProvider(activity));
  }
}
