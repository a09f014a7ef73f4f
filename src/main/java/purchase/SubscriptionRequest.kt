/*
 * A request to the backend; its one case confirms a purchase token from a given store.
 */
package purchase

sealed class SubscriptionRequest {
    data class ConfirmPurchaseRequest(
        val token: String,
        val packageName: String,
        val store: PurchaseStore,
    ) : SubscriptionRequest()
}
