/*
 * Casts the injected Activity to ComponentActivity through the module; Dagger throws
 * NullPointerException if the module returns null.
 */
package app.video.di;

import android.app.Activity;

import androidx.activity.ComponentActivity;

public abstract class ProvideComponentActivityFactory implements dagger.internal.Factory {
  public static ComponentActivity provideComponentActivity(VideoModule instance,
      Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.asComponentActivity(activity));
  }
}
