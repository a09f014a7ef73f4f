package app.video.di;

import Gc.M_2;

import android.app.Activity;

public abstract class ProvideLifecycleCoroutineScopeFactory implements Oa.d_2 {
  /**
   * Forwards to provideLifecycleCoroutineScope. That method casts the Activity to
   * ComponentActivity.
   */
  public static M_2 provideLifecycleCoroutineScope(VideoModule instance,
      Activity activity) {
    return Oa.c_2.d(instance.provideLifecycleCoroutineScope(activity));
  }
}
