/*
 * Casts the Activity to MediaPostViewProvider, the object from which views, web views and
 * logged-in flows are later read. An activity that does not implement it throws
 * ClassCastException.
 */
package app.video.di;

import mediapost.MediaPostViewProvider;

import android.app.Activity;

public abstract class ProvideMediaPostViewProviderFactory implements dagger.internal.Factory {
  public static MediaPostViewProvider provideMediaPostViewProvider(VideoModule instance,
      Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.asMediaPostViewProvider(activity));
  }
}
