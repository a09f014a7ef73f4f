/*
 * Static provider that asks SubscriptionModule for the checkout repository and throws a
 * NullPointerException if the module returns null.
 */
package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import repository.CheckoutRepository;

public abstract class CheckoutRepositoryFactory implements Factory {
    public static CheckoutRepository provideCheckoutRepository(SubscriptionModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCheckoutRepository());
    }
}
