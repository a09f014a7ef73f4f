package billingmodel

/** What the purchase screen buys: a new subscription, or a change of the current one. */
data class PurchaseRequest(val sku: String, val isNewPurchase: Boolean)
