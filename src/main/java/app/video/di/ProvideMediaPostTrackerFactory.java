/*
 * Creates MediaPostTracker from the tracker view in MediaPostViews and the provider's logged-in
 * flow, bound to the lifecycle scope. A null module result throws NullPointerException.
 */
package app.video.di;

import kotlinx.coroutines.CoroutineScope;
import mediapost.MediaPostTracker;
import mediapost.MediaPostViewProvider;

public abstract class ProvideMediaPostTrackerFactory implements dagger.internal.Factory {
  public static MediaPostTracker provideMediaPostTracker(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider, CoroutineScope coroutineScope) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createMediaPostTracker(mediaPostViewProvider, coroutineScope));
  }
}
