/*
 * Supplies the activity's lifecycle-bound coroutine scope, which is cancelled once the lifecycle
 * is destroyed. The module first casts the Activity to ComponentActivity.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;

public abstract class ProvideLifecycleCoroutineScopeFactory implements dagger.internal.Factory {
  public static CoroutineScope provideLifecycleCoroutineScope(VideoModule instance,
      Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLifecycleCoroutineScope(activity));
  }
}
