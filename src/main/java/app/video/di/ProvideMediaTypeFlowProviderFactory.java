package app.video.di;

import mediatype.MediaTypeFlowProvider;

import android.app.Activity;

public abstract class ProvideMediaTypeFlowProviderFactory implements Oa.d_2 {
  /**
   * Delegates to asMediaTypeFlowProvider, so the same cast rule applies.
   */
  public static MediaTypeFlowProvider provideMediaTypeFlowProvider(VideoModule instance,
      Activity activity) {
    return Oa.c_2.d(instance.asMediaTypeFlowProvider(activity));
  }
}
