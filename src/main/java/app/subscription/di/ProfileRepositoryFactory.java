/*
 * Static provider that takes the profile repository from SubscriptionModule and rejects a null
 * result with a NullPointerException through Dagger's checkNotNullFromProvides.
 */
package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import repository.ProfileRepository;

public abstract class ProfileRepositoryFactory implements Factory {
    public static ProfileRepository provideProfileRepository(SubscriptionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideProfileRepository());
    }
}
