package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tiers.GetFeedPostTiersUseCase;

public abstract class FeedRepositoryFactory implements Factory {
    public static GetFeedPostTiersUseCase provideGetFeedPostTiersUseCase(SubscriptionModule instance) {
        // Throws NullPointerException if the module returns null. The class name says repository, but
        // the type is GetFeedPostTiersUseCase.
        return Preconditions.checkNotNullFromProvides(instance.provideGetFeedPostTiersUseCase());
    }
}
