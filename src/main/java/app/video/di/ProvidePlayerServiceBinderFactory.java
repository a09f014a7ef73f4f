/*
 * Builds a new PlayerServiceBinder around the activity Context; in this module,
 * MediaPostStateController is the consumer that takes it.
 */
package app.video.di;

import android.content.Context;

import com.ixlator.wla.android.video.service.PlayerServiceBinder;

public abstract class ProvidePlayerServiceBinderFactory implements dagger.internal.Factory {
  public static PlayerServiceBinder providePlayerServiceBinder(VideoModule instance,
      Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPlayerServiceBinder(context));
  }
}
