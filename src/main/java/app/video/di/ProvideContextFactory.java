/*
 * Exposes the injected Activity as a Context via the module, and Dagger rejects a null result with
 * NullPointerException.
 */
package app.video.di;

import android.app.Activity;
import android.content.Context;

public abstract class ProvideContextFactory implements dagger.internal.Factory {
  public static Context provideContext(VideoModule instance,
      Activity activity) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContext(activity));
  }
}
