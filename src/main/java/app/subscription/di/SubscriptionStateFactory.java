/*
 * Static provider that passes the three use cases and the mapper unchanged to
 * SubscriptionModule.provideSubscriptionState and rejects a null result through Dagger's
 * checkNotNullFromProvides. Each call yields a new state object, because the module builds a new
 * DefaultSubscriptionState every time.
 */
package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import mapper.SubscriptionTierMapper;
import purchase.GetProductDetailsUseCase;
import state.SubscriptionState;
import tiers.GetFeedPostTiersUseCase;
import tiers.GetTiersUseCase;

public abstract class SubscriptionStateFactory implements Factory {
    public static SubscriptionState provideSubscriptionState(
            SubscriptionModule instance,
            GetProductDetailsUseCase getProductDetailsUseCase,
            GetFeedPostTiersUseCase getFeedPostTiersUseCase,
            GetTiersUseCase getTiersUseCase,
            SubscriptionTierMapper mapper) {
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionState(
                getProductDetailsUseCase, getFeedPostTiersUseCase, getTiersUseCase, mapper));
    }
}
