/*
 * Returns the ComponentActivity's Lifecycle through the module, and Dagger turns a null result
 * into NullPointerException.
 */
package app.video.di;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

public abstract class ProvideLifecycleFactory implements dagger.internal.Factory {
  public static Lifecycle provideLifecycle(VideoModule instance,
      ComponentActivity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLifecycle(activity));
  }
}
