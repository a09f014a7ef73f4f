// Stand-in for Google Play's billing service, behind the shared library's purchase use case: the
// products on sale (the backend's tiers), the purchases this device's Play account owns and the
// billing flow. The billing library 4.0.0 gives the types. A flow ends unpaid (the user leaves it)
// unless a test's own call has set a payment.
package com.ixlator.wla.sharedlibrary.backend

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.json.JSONObject

object PlayBillingStore {
    /** The answer of the service itself; a test sets another code to play an outage. */
    var responseCode = BillingResponseCode.OK
    private var paymentSet = false
    private var purchaseCount = 0
    private val owned = mutableListOf<Purchase>()
    private var listener: ((Int, List<Purchase>?) -> Unit)? = null

    /** A test's call: the user pays in the next billing flow. */
    fun setPayment() {
        paymentSet = true
    }

    fun connect(onPurchasesUpdated: (Int, List<Purchase>?) -> Unit) {
        listener = onPurchasesUpdated
    }

    fun skuDetails(sku: String): Pair<Int, SkuDetails?> {
        if (responseCode != BillingResponseCode.OK) return responseCode to null
        val variant = SubscriptionsBackend.variant(sku) ?: return BillingResponseCode.ITEM_UNAVAILABLE to null
        val json = JSONObject().put("productId", sku).put("type", "subs").put("price", variant.price)
        return BillingResponseCode.OK to SkuDetails(json.toString())
    }

    /** Runs the flow; its outcome goes to the connected listener, as Play's purchases-updated call does. */
    fun launchBillingFlow(sku: String, replacing: Boolean): Int {
        val onPurchasesUpdated = listener ?: return BillingResponseCode.SERVICE_DISCONNECTED
        if (responseCode != BillingResponseCode.OK) return responseCode
        when {
            !replacing && ownedPurchase(sku) != null -> onPurchasesUpdated(BillingResponseCode.ITEM_ALREADY_OWNED, null)
            !paymentSet -> onPurchasesUpdated(BillingResponseCode.USER_CANCELED, null)
            else -> {
                paymentSet = false
                val json = JSONObject().put("productId", sku).put("packageName", "com.example.creatorapp.android")
                    .put("purchaseToken", "play-token-${++purchaseCount}").put("purchaseState", 1)
                // The signature is empty, while purchases from Play carry a signature of their
                // JSON.
                val purchase = Purchase(json.toString(), "")
                if (replacing) owned.clear()
                // Purchases here are never acknowledged or refunded; Play refunds a purchase left
                // unacknowledged for three days.
                owned += purchase
                onPurchasesUpdated(BillingResponseCode.OK, listOf(purchase))
            }
        }
        return BillingResponseCode.OK
    }

    fun ownedPurchase(sku: String): Purchase? = owned.firstOrNull { sku in it.skus }

    fun purchase(token: String): Purchase? = owned.firstOrNull { it.purchaseToken == token }

    fun ownedTokens(): List<String> = owned.map { it.purchaseToken }

    /** Back to a fresh device: no purchases, no payment set, service up. */
    fun reset() {
        responseCode = BillingResponseCode.OK
        paymentSet = false
        owned.clear()
        listener = null
    }
}
