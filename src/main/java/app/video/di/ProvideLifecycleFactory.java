package app.video.di;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

public abstract class ProvideLifecycleFactory implements Oa.d_2 {
  /**
   * Forwards to provideLifecycle. It takes ComponentActivity, so no cast is involved here.
   */
  public static Lifecycle provideLifecycle(VideoModule instance,
      ComponentActivity activity) {
    return Oa.c_2.d(instance.provideLifecycle(activity));
  }
}
