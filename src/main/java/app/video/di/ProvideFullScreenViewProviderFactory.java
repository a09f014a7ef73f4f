/*
 * Reinterprets the injected Activity as a FullScreenViewProvider. The module's cast throws
 * ClassCastException if the activity does not implement that interface.
 */
package app.video.di;

import mediapost.FullScreenViewProvider;

import android.app.Activity;

public abstract class ProvideFullScreenViewProviderFactory implements dagger.internal.Factory {
  public static FullScreenViewProvider provideFullScreenViewProvider(VideoModule instance,
      Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.asFullScreenViewProvider(activity));
  }
}
