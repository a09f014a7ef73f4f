/*
 * Builds a new PurchaseSubscriptionHandler around the given purchase use case each time create is
 * called.
 */
package billing

import purchase.PurchaseSubscriptionHandler
import purchase.PurchaseSubscriptionUseCase

class PurchaseHandlerFactory {
    companion object {
        fun create(purchaseSubscriptionUseCase: PurchaseSubscriptionUseCase) =
            PurchaseSubscriptionHandler(purchaseSubscriptionUseCase)
    }
}
