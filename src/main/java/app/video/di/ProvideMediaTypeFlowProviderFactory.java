/*
 * Casts the Activity to MediaTypeFlowProvider, whose media-type flow feeds the picture-in-picture
 * manager and both full-screen managers. An activity that does not implement it throws
 * ClassCastException.
 */
package app.video.di;

import mediatype.MediaTypeFlowProvider;

import android.app.Activity;

public abstract class ProvideMediaTypeFlowProviderFactory implements dagger.internal.Factory {
  public static MediaTypeFlowProvider provideMediaTypeFlowProvider(VideoModule instance,
      Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.asMediaTypeFlowProvider(activity));
  }
}
