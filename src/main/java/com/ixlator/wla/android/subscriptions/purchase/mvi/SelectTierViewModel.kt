/*
 * Drives a tier-selection screen that turns intents into a SelectTierState and one-off effects. An
 * Init intent stores a TierSelection, and tiersData turns it into tiers plus the current product
 * id: it looks up the user's subscription and, when tiers are unavailable, queries the repository.
 * SelectTier intents pass through selectedTier, which posts navigation for loading or paid-plan
 * selections. init combines both flows into the posted state. Retry either dismisses the screen or
 * clears the selection, depending on the button state.
 */
package com.ixlator.wla.android.subscriptions.purchase.mvi

import androidx.lifecycle.viewModelScope
import usecase.GetUserSubscriptionUseCase
import outcome.OutcomeResult
import purchase.PurchaseOutcome
import repository.TiersRepository
import tiers.Tiers
import tiers.TierStatus
import tiers.TierSelection
import tierutils.isPaidPlan
import tierutils.markCurrent
import base.BaseViewModel
import reporting.ErrorReporter
import flows.FlowCollectors
import selecttier.SelectTierEffect
import selecttier.SelectTierIntent
import selecttier.SelectTierState
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.BillingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class SelectTierViewModel(
    private val getUserSubscriptionUseCase: GetUserSubscriptionUseCase,
    private val tiersRepository: TiersRepository,
) : BaseViewModel<SelectTierIntent, SelectTierState, SelectTierEffect>(
    initialState = SelectTierState.initial()
) {
    /**
     * Holds the selection from Init and is null until then; filterNotNull in tiersData keeps
     * loading waiting for it. A StateFlow ignores an emit equal to its current value, so
     * re-sending an equal selection triggers no reload.
     */
    private val tierSelectionState = MutableStateFlow<TierSelection?>(null)
    /**
     * A SharedFlow with no replay, so a selection emitted while nothing collects is lost. Null
     * means no selection, which is what Retry emits.
     */
    private val tierSelectionFlow = MutableSharedFlow<SelectTierIntent.SelectTier?>()

    private data class TiersData(
        val tiers: Tiers,
        val currentPlanId: String?,
    ) {
        val isPaid = tiers is Tiers.Paid
    }

    // Loading selections and paid plans navigate straight away
    private val selectedTier: Flow<SelectTierIntent.SelectTier?> = tierSelectionFlow
        .onEach {
            // The navigation effect is posted as each value passes through. buildTierState shows
            // these same selections as Loading.
            if (it != null && (it.isLoading ||
                it.plan.type.isPaidPlan())
            ) postEffect(SelectTierEffect.Navigate(it.plan, it.planId))
        }

    /**
     * transformLatest cancels an unfinished lookup when a new selection arrives, so only the
     * latest selection emits. currentPlanId is set only from a Purchased outcome; any other
     * outcome leaves it null.
     */
    private val tiersData = tierSelectionState.filterNotNull()
        .transformLatest { tierSelection ->
            val purchaseOutcome = getUserSubscriptionUseCase.execute(tierSelection.plan).first()
            val currentPlanId =
                (purchaseOutcome.valueOrNull as? PurchaseOutcome.Purchased)?.subscription?.productId

            when (val status = tierSelection.status) {
                TierStatus.Unavailable -> {
                    // On failure nothing is emitted, so the state keeps its empty form and the
                    // error shows only as an effect.
                    when (val result =
                        tiersRepository.getTiers(tierSelection.plan).first()) {
                        is OutcomeResult.Success -> {
                            // The successful value is read as Tiers.Loaded, and its items are
                            // marked against currentPlanId.
                            val tiers = (result.value as Tiers.Loaded).items.markCurrent(currentPlanId)
                            emit(TiersData(Tiers.Loaded(tiers), currentPlanId))
                        }

                        is OutcomeResult.Failure -> emitBillingError(result.error)
                    }
                }

                is TierStatus.Available ->
                    emit(TiersData(status.tiers, currentPlanId))
            }
        }

    private suspend fun retryTiers() {
        // Acts on the last posted button state. Loading dismisses the screen; Selected emits null,
        // which turns the button back to Loading.
        when (state.value.buttonState) {
            is SelectTierState.ButtonState.Loading ->
                postEffect(SelectTierEffect.Dismiss)

            is SelectTierState.ButtonState.Selected ->
                tierSelectionFlow.emit(null)
        }
    }

    /**
     * Reports every billing error, then maps it to an effect. Unsupported billing and connection
     * errors get their own effects, while both SKU errors and Unhandled share Error.
     */
    private fun emitBillingError(billingError: BillingError) {
        ErrorReporter.report(billingError)
        postEffect(
            when (billingError) {
                is BillingError.BillingNotSupported -> SelectTierEffect.BillingNotSupported
                is BillingError.ConnectionError -> SelectTierEffect.NoConnection
                is BillingError.IncorrectSkusProvided,
                is BillingError.IncorrectSkuProvided,
                is BillingError.Unhandled,
                    -> SelectTierEffect.Error
            }
        )
    }

    private fun buildTierState(
        isPaidCached: Boolean,
        selectedSubscription: SelectTierIntent.SelectTier?,
    ): SelectTierState.ButtonState {
        // A free, non-loading selection gives Selected(plan, planId). A paid plan, a loading
        // selection or null gives Loading(isPaidCached), where isPaidCached is true only for
        // Tiers.Paid.
        return if (selectedSubscription != null &&
            !selectedSubscription.plan.type.isPaidPlan() && !selectedSubscription.isLoading
        ) {
            SelectTierState.ButtonState.Selected(
                selectedSubscription.plan,
                selectedSubscription.planId,
            )
        } else {
            SelectTierState.ButtonState.Loading(isPaidCached)
        }
    }

    init {
        with(FlowCollectors) {
            // A null tiersData becomes an empty Loaded list with no current plan, and the last
            // flag is true.
            combine(tiersData, selectedTier) { tiersData, selectedTier ->
                SelectTierState(
                    buildTierState(tiersData?.isPaid ?: false, selectedTier),
                    tiersData?.tiers ?: Tiers.Loaded(emptyList()),
                    tiersData?.currentPlanId,
                    tiersData == null,
                )
            }.collectIn(scope = viewModelScope, action = ::postState)
        }
    }

    private fun onInit(intent: SelectTierIntent.Init) {
        viewModelScope.launch {
            tierSelectionState.emit(intent.selection)
        }
    }

    /**
     * Each intent runs in its own viewModelScope coroutine. ConfirmTier navigates with the
     * intent's own plan and planId without checking state.
     */
    override fun onEvent(intent: SelectTierIntent) {
        viewModelScope.launch {
            when (intent) {
                is SelectTierIntent.Init -> onInit(intent)
                is SelectTierIntent.SelectTier -> tierSelectionFlow.emit(intent)
                is SelectTierIntent.ConfirmTier -> {
                    postEffect(
                        SelectTierEffect.Navigate(
                            intent.plan,
                            intent.planId,
                        )
                    )
                }

                SelectTierIntent.Retry -> retryTiers()
            }
        }
    }

}
