package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import purchase.GetProductDetailsUseCase;
import purchase.PurchaseSubscriptionUseCase;

public abstract class PurchaseSubscriptionUseCaseFactory implements Factory {
    public static GetProductDetailsUseCase provideGetProductDetailsUseCase(SubscriptionModule instance,
            PurchaseSubscriptionUseCase purchaseSubscriptionUseCase) {
        // Delegates to the module, which also calls connect() on the passed use case. Throws
        // NullPointerException on a null result.
        return Preconditions.checkNotNullFromProvides(
                instance.provideGetProductDetailsUseCase(purchaseSubscriptionUseCase));
    }
}
