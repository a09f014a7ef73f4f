/*
 * Rebuilds the backend's tiers with store prices, looking up the SKU of each variant one at a
 * time.
 */
package repository

import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.BillingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import outcome.OutcomeResult
import purchase.PurchaseSubscriptionUseCase
import tiers.Plan
import tiers.Tier
import tiers.Tiers
import tiers.Variant

/** The backend's tiers, priced with the store's SKU details. */
class TiersRepository(private val purchaseSubscriptionUseCase: PurchaseSubscriptionUseCase) {
    fun getTiers(plan: Plan): Flow<OutcomeResult<BillingError, Tiers>> = flow {
        // The first failed lookup ends the flow with only that failure; map is inline, so
        // return@flow leaves the whole builder. For example, if the third of five lookups fails,
        // only its failure is emitted and no Tiers.Loaded follows.
        val tiers = SubscriptionsBackend.tiers.map { tier ->
            Tier(tier.id, tier.name, tier.checkoutUrl, tier.variants.map { variant ->
                val price = when (val details = purchaseSubscriptionUseCase.getSkuDetails(variant.productId).first()) {
                    is OutcomeResult.Success -> details.value.price
                    is OutcomeResult.Failure -> return@flow emit(details)
                }
                // Only the interval "yearly" gives Annual; any other value gives Monthly. Both put
                // the store price into two fields.
                if (variant.interval == "yearly") {
                    Variant.Annual(variant.productId, variant.perMonth.orEmpty(), price, variant.savings.orEmpty(), variant.discountPercent, price)
                } else {
                    Variant.Monthly(variant.productId, price, variant.discountPercent, price)
                }
            })
        }
        emit(OutcomeResult.Success(Tiers.Loaded(tiers)))
    }
}
