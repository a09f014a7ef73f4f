package app.video.di;

import android.app.Activity;
import android.content.Context;

public abstract class ProvideContextFactory implements Oa.d_2 {
  /**
   * Forwards to provideContext. The result is the Activity, not the application context.
   */
  public static Context provideContext(VideoModule instance,
      Activity activity) {
    return Oa.c_2.d(instance.provideContext(activity));
  }
}
