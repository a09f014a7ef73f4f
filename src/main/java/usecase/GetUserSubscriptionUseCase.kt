/*
 * A cold flow that asks the backend for the account's subscription and emits one outcome. The
 * checks run in this order: not logged in, an active subscription, a Play purchase held by another
 * account, and otherwise nothing to show.
 */
package usecase

import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import com.ixlator.wla.sharedlibrary.subscriptions.domain.model.error.SubscriptionError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import outcome.OutcomeResult
import purchase.PurchaseOutcome
import purchase.PurchaseStore
import subscription.Subscription
import tiers.Plan

/** Asks the backend for the subscription of the account of the headers. */
class GetUserSubscriptionUseCase {
    fun execute(id: Map<String, String>): Flow<OutcomeResult<SubscriptionError, PurchaseOutcome>> = flow {
        val subscription = SubscriptionsBackend.subscription(id)
        emit(
            when {
                // A logged-out account is reported as a NetworkError named NotLoggedIn, not as a
                // separate error type.
                !SubscriptionsBackend.isLoggedIn(id) -> OutcomeResult.Failure(SubscriptionError.NetworkError("NotLoggedIn"))
                // PurchaseStore.valueOf throws IllegalArgumentException if the backend's store
                // string matches no constant, and that fails the flow. The product id serves both
                // as the subscription's id and as its one item.
                subscription != null -> OutcomeResult.Success(
                    PurchaseOutcome.Purchased(
                        PurchaseStore.valueOf(subscription.store),
                        Subscription(subscription.productId, listOf(Subscription.Item(subscription.productId))),
                    )
                )
                // This device's Play subscription belongs to another account.
                SubscriptionsBackend.playPurchaseTiedElsewhere(id) -> OutcomeResult.Failure(SubscriptionError.AlreadyTiedToAnotherAccount)
                else -> OutcomeResult.Success(PurchaseOutcome.Unavailable)
            }
        )
    }

    /**
     * Uses the plan's headers as the account identity.
     */
    fun execute(plan: Plan): Flow<OutcomeResult<SubscriptionError, PurchaseOutcome>> = execute(plan.headers)
}
