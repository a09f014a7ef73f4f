package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import purchase.GetProductDetailsUseCase;
import purchase.PurchaseSubscriptionUseCase;

public abstract class PurchaseSubscriptionUseCaseFactory implements Factory {
    public static GetProductDetailsUseCase providePurchaseSubscriptionUseCase(SubscriptionModule instance,
            PurchaseSubscriptionUseCase purchaseSubscriptionUseCase) {
        // Delegates to the module, which also calls initialize() on the passed use case. Throws
        // NullPointerException on a null result.
        return Preconditions.checkNotNullFromProvides(
                instance.providePurchaseSubscriptionUseCase(purchaseSubscriptionUseCase));
    }
}
