/*
 * Supplies the subscription feature's objects to the static Dagger factories in this package. The
 * repository and tier providers return whatever each type's Companion.getInstance() gives. The two
 * purchase providers wrap the given PurchaseSubscriptionUseCase and then call its connect().
 * provideSubscriptionState combines the product-details, feed-tier and tier use cases with a
 * mapper into a DefaultSubscriptionState. The class has no fields, so each result depends only on
 * the arguments and those Companion accessors.
 */
package app.subscription.di;

import billing.PurchaseHandlerFactory;
import mapper.SubscriptionTierMapper;
import purchase.GetProductDetailsUseCase;
import purchase.PurchaseSubscriptionHandler;
import purchase.PurchaseSubscriptionUseCase;
import repository.CheckoutRepository;
import repository.ProfileRepository;
import repository.SettingsRepository;
import state.DefaultSubscriptionState;
import state.SubscriptionState;
import tiers.GetFeedPostTiersUseCase;
import tiers.GetTiersUseCase;

// Provides subscription-related dependencies.
public final class SubscriptionModule {

    public final CheckoutRepository provideCheckoutRepository() {
        return CheckoutRepository.Companion.getInstance();
    }

    public final GetFeedPostTiersUseCase provideGetFeedPostTiersUseCase() {
        return GetFeedPostTiersUseCase.Companion.getInstance();
    }

    public final GetProductDetailsUseCase provideGetProductDetailsUseCase(
            PurchaseSubscriptionUseCase purchaseSubscriptionUseCase) {
        // The wrapper is built before connect() runs. The same use case's connect() is also
        // called in providePurchaseSubscriptionHandler, so if both receive one instance it is
        // connected twice.
        GetProductDetailsUseCase getProductDetailsUseCase = new GetProductDetailsUseCase(purchaseSubscriptionUseCase);
        purchaseSubscriptionUseCase.connect();
        return getProductDetailsUseCase;
    }

    public final GetTiersUseCase provideGetTiersUseCase() {
        return GetTiersUseCase.Companion.getInstance();
    }

    public final ProfileRepository provideProfileRepository() {
        return ProfileRepository.Companion.getInstance();
    }

    public final PurchaseSubscriptionHandler providePurchaseSubscriptionHandler(
            PurchaseSubscriptionUseCase purchaseSubscriptionUseCase) {
        // Same order as above: the handler is created first, then the use case is connected.
        PurchaseSubscriptionHandler handler = PurchaseHandlerFactory.Companion.create(purchaseSubscriptionUseCase);
        purchaseSubscriptionUseCase.connect();
        return handler;
    }

    public final SettingsRepository provideSettingsRepository() {
        return SettingsRepository.Companion.getInstance();
    }

    /**
     * Creates a new DefaultSubscriptionState on every call, so two calls with the same use cases
     * give two separate state objects that share those dependencies.
     */
    public final SubscriptionState provideSubscriptionState(
            GetProductDetailsUseCase getProductDetailsUseCase,
            GetFeedPostTiersUseCase getFeedPostTiersUseCase,
            GetTiersUseCase getTiersUseCase,
            SubscriptionTierMapper mapper) {
        return new DefaultSubscriptionState(getProductDetailsUseCase, getFeedPostTiersUseCase, getTiersUseCase, mapper);
    }
}
