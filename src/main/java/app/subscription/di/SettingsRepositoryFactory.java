/*
 * Hands out SubscriptionModule's settings repository, throwing a NullPointerException through
 * Dagger's null check if the module yields null.
 */
package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import repository.SettingsRepository;

public abstract class SettingsRepositoryFactory implements Factory {
    public static SettingsRepository provideSettingsRepository(SubscriptionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettingsRepository());
    }
}
