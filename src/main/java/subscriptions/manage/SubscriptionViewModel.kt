/*
 * Loads the user's subscription and the tiers once when created and again on each Reload. It then
 * posts one state with the tiers, the current tier and loading switched off.
 */
package subscriptions.manage

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import outcome.OutcomeResult
import purchase.PurchaseOutcome
import repository.TiersRepository
import subscriptions.manage.ui.SubscriptionState
import tiers.Plan
import tiers.PlanType
import tiers.Tiers
import tierutils.markCurrent
import usecase.GetUserSubscriptionUseCase

sealed class SubscriptionAction {
    object Close : SubscriptionAction()
    /** A change was confirmed: the current tier is loaded again. */
    object Reload : SubscriptionAction()
}

sealed class SubscriptionEffect {
    object Close : SubscriptionEffect()
}

/** The tiers on sale and the user's current one, whose name is the screen's title. */
class SubscriptionViewModel(
    private val getUserSubscriptionUseCase: GetUserSubscriptionUseCase,
    private val tiersRepository: TiersRepository,
    private val headers: () -> Map<String, String>,
) : BaseViewModel<SubscriptionAction, SubscriptionState, SubscriptionEffect>(
    SubscriptionState(SubscriptionState.Status.Empty, isLoading = true),
) {

    init {
        load()
    }

    /**
     * The initial state keeps isLoading true until this posts; nothing here sets it back to true
     * on Reload.
     */
    private fun load() {
        viewModelScope.launch {
            // Only the first result of each flow is used. headers() is called for each request, so
            // both requests see the current headers.
            val subscription = getUserSubscriptionUseCase.execute(headers()).first()
            // A product id exists only for a Success that holds Purchased; errors and all other
            // outcomes count as a free plan.
            val productId = ((subscription as? OutcomeResult.Success)?.value as? PurchaseOutcome.Purchased)?.subscription?.productId
            val plan = Plan(if (productId != null) PlanType.Paid else PlanType.Free, headers())
            // Tiers that can't be priced leave the list empty.
            val tiers = ((tiersRepository.getTiers(plan).first() as? OutcomeResult.Success)?.value as? Tiers.Loaded)
                ?.items.orEmpty().markCurrent(productId)
            // When no tier is marked current, the status stays Empty, so the title names no tier.
            val current = tiers.firstOrNull { it.isCurrent }
            postState(
                SubscriptionState(
                    status = current?.let { SubscriptionState.Status.Loaded(it) } ?: SubscriptionState.Status.Empty,
                    isLoading = false,
                    tiers = tiers,
                )
            )
        }
    }

    override fun onEvent(intent: SubscriptionAction) {
        when (intent) {
            SubscriptionAction.Close -> postEffect(SubscriptionEffect.Close)
            // Each Reload starts another load alongside any load already running, and whichever
            // finishes last sets the state.
            SubscriptionAction.Reload -> load()
        }
    }
}
