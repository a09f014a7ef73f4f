package app.video.di;

import Gc.M_2;
import mediapost.MediaPostTracker;
import mediapost.MediaPostViewProvider;

public abstract class ProvideMediaPostTrackerFactory implements Oa.d_2 {
  /**
   * Forwards to createMediaPostTracker. It uses the tracker view and the provider's logged-in
   * flow.
   */
  public static MediaPostTracker provideMediaPostTracker(VideoModule instance,
      MediaPostViewProvider mediaPostViewProvider, M_2 coroutineScope) {
    return Oa.c_2.d(instance.createMediaPostTracker(mediaPostViewProvider, coroutineScope));
  }
}
