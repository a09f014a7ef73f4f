package app.video.di;

import mediapost.FullScreenViewProvider;

import android.app.Activity;

public abstract class ProvideFullScreenViewProviderFactory implements Oa.d_2 {
  /**
   * Delegates to asFullScreenViewProvider, so the same cast rule applies.
   */
  public static FullScreenViewProvider provideFullScreenViewProvider(VideoModule instance,
      Activity activity) {
    return Oa.c_2.d(instance.asFullScreenViewProvider(activity));
  }
}
