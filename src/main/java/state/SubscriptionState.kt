/*
 * SubscriptionState declares no members; DefaultSubscriptionState only keeps the product details,
 * feed tiers and tiers use cases and the mapper it is built with.
 */
package state

import mapper.SubscriptionTierMapper
import purchase.GetProductDetailsUseCase
import tiers.GetFeedPostTiersUseCase
import tiers.GetTiersUseCase

/** The subscription state of the app. */
interface SubscriptionState

class DefaultSubscriptionState(
    private val getProductDetailsUseCase: GetProductDetailsUseCase,
    private val getFeedPostTiersUseCase: GetFeedPostTiersUseCase,
    private val getTiersUseCase: GetTiersUseCase,
    private val mapper: SubscriptionTierMapper,
) : SubscriptionState
