/*
 * Returns the GetTiersUseCase from SubscriptionModule and throws a NullPointerException if the
 * module gives null.
 */
package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tiers.GetTiersUseCase;

public abstract class TiersRepositoryFactory implements Factory {
    public static GetTiersUseCase provideGetTiersUseCase(SubscriptionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGetTiersUseCase());
    }
}
