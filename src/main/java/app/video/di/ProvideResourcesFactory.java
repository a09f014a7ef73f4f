/*
 * Returns the Activity's Resources through the module, and Dagger's precondition rejects a null
 * result with NullPointerException.
 */
package app.video.di;

import android.app.Activity;
import android.content.res.Resources;

public abstract class ProvideResourcesFactory implements dagger.internal.Factory {
  public static Resources provideResources(VideoModule instance,
      Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideResources(activity));
  }
}
