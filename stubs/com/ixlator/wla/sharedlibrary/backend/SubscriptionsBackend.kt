// Stand-in for the maker's backend, subscription side: the tiers and variants on sale (read from
// tiers.json beside this file), the subscription of each account, purchase confirmation, restore and
// verification. A Play purchase token confirmed once binds its product to that account; the same
// token is refused for any other account.
package com.ixlator.wla.sharedlibrary.backend

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

object SubscriptionsBackend {
    @Serializable
    class TierData(val id: String, val name: String, val checkoutUrl: String, val variants: List<VariantData>)

    @Serializable
    class VariantData(
        val productId: String,
        val interval: String,
        val price: String,
        val perMonth: String? = null,
        val savings: String? = null,
        val discountPercent: Int? = null,
    )

    class Subscription(val productId: String, val store: String)

    enum class Binding { Bound, NoSuchPurchase, TiedToAnotherAccount, NotLoggedIn }

    val tiers: List<TierData> by lazy {
        Json.decodeFromString(javaClass.getResource("tiers.json")!!.readText())
    }

    private val subscriptions = mutableMapOf<String, Subscription>()
    private val tokenOwners = mutableMapOf<String, String>()

    fun variant(productId: String): VariantData? =
        tiers.flatMap { it.variants }.firstOrNull { it.productId == productId }

    /**
     * The caller's account, named by its access token: a bearer token, or the site's cookie, sent as
     * a Cookie header or given as a map of cookies.
     */
    private fun accountOf(headers: Map<String, String>): String? =
        (headers["Authorization"]?.removePrefix("Bearer ") ?: headers["access_token"]
            ?: headers["Cookie"]?.split(";")?.map { it.trim().split("=", limit = 2) }
                ?.firstOrNull { it[0] == "access_token" }?.getOrNull(1))?.takeIf { it.isNotBlank() }

    fun isLoggedIn(headers: Map<String, String>) = accountOf(headers) != null

    fun subscription(headers: Map<String, String>): Subscription? = accountOf(headers)?.let(subscriptions::get)

    /** True when a purchase of this device's Play account is already bound to another account. */
    fun playPurchaseTiedElsewhere(headers: Map<String, String>): Boolean {
        val account = accountOf(headers)
        return PlayBillingStore.ownedTokens().any { token -> tokenOwners[token].let { it != null && it != account } }
    }

    /** Confirms a purchase with the store it was made in; only Play purchases are checked here. */
    fun confirm(headers: Map<String, String>, token: String, store: String): Binding {
        val account = accountOf(headers) ?: return Binding.NotLoggedIn
        val purchase = PlayBillingStore.purchase(token) ?: return Binding.NoSuchPurchase
        val owner = tokenOwners.getOrPut(token) { account }
        if (owner != account) return Binding.TiedToAnotherAccount
        subscriptions[account] = Subscription(purchase.skus.first(), store)
        return Binding.Bound
    }

    /** Binds this device's Play purchase of the product to the caller's account. */
    fun restore(headers: Map<String, String>, productId: String): Binding {
        if (accountOf(headers) == null) return Binding.NotLoggedIn
        val purchase = PlayBillingStore.ownedPurchase(productId) ?: return Binding.NoSuchPurchase
        return confirm(headers, purchase.purchaseToken, "Google")
    }

    fun reset() {
        subscriptions.clear()
        tokenOwners.clear()
    }
}
