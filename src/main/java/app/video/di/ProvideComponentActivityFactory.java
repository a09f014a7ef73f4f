package app.video.di;

import android.app.Activity;

import androidx.activity.ComponentActivity;

/**
 * Delegates to asComponentActivity, so the same cast rule applies.
 */
public abstract class ProvideComponentActivityFactory implements Oa.d_2 {
  public static ComponentActivity provideComponentActivity(VideoModule instance,
      Activity activity) {
    return Oa.c_2.d(instance.asComponentActivity(activity));
  }
}
