package app.subscription.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import purchase.PurchaseSubscriptionHandler;
import purchase.PurchaseSubscriptionUseCase;

public abstract class PurchaseSubscriptionHandlerFactory implements Factory {
    public static PurchaseSubscriptionHandler providePurchaseSubscriptionHandler(SubscriptionModule instance,
            PurchaseSubscriptionUseCase purchaseSubscriptionUseCase) {
        // Delegates to the module, which also calls connect() on the passed use case. Throws
        // NullPointerException on a null result.
        return Preconditions.checkNotNullFromProvides(
                instance.providePurchaseSubscriptionHandler(purchaseSubscriptionUseCase));
    }
}
