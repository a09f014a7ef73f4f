package app.video.di;

import android.app.Activity;
import android.content.res.Resources;

public abstract class ProvideResourcesFactory implements Oa.d_2 {
  /**
   * Forwards to provideResources, which returns the Activity's own resources.
   */
  public static Resources provideResources(VideoModule instance,
      Activity activity) {
    return Oa.c_2.d(instance.provideResources(activity));
  }
}
