package purchase

/** Product details through the purchase use case. */
class GetProductDetailsUseCase(private val purchaseSubscriptionUseCase: PurchaseSubscriptionUseCase)

/** Runs purchases through the purchase use case. */
class PurchaseSubscriptionHandler(private val purchaseSubscriptionUseCase: PurchaseSubscriptionUseCase)
