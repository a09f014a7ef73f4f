/*
 * PurchaseSubscriptionUseCase gives NoPurchase for an empty list and Purchased for exactly one
 * purchase.
 */
package purchaseresult

import com.android.billingclient.api.Purchase

/** How a billing flow ended when the store answered OK. */
sealed class PurchaseResult {
    data class Purchased(val purchaseDetails: Purchase) : PurchaseResult()
    object NoPurchase : PurchaseResult()
}
