/*
 * Drives in-app subscription changes. A selected tier variant either goes to web sign-up or is
 * pushed into purchaseResults, where billingFlow reads the user's current subscription, posts a
 * launch effect and then waits for a PurchaseResult action before confirming the purchase with the
 * backend. billingFlow emits true before that work and false after it, and the collector started
 * in init turns each value into a new state. Because billingFlow uses transformLatest, a new
 * selection cancels the one still in progress.
 */
package com.ixlator.wla.android.subscriptions.manage.mvi

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import reporting.ErrorReporter
import billing.PurchaseStatus
import com.ixlator.wla.sharedlibrary.subscriptions.domain.model.error.SubscriptionError
import flows.FlowCollectors.collectIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import management.ManageSubscriptionState
import management.defaultManageSubscriptionState
import outcome.OutcomeResult
import purchase.PurchaseOutcome
import purchase.PurchaseStore
import purchase.SubscriptionRequest
import subscriptions.manage.ManageEffect
import subscriptions.manage.ManageSubscriptionAction
import usecase.ConfirmSubscriptionPurchaseUseCase
import usecase.GetUserSubscriptionUseCase

class ManageSubscriptionViewModel(
    private val getUserSubscriptionUseCase: GetUserSubscriptionUseCase,
    private val confirmSubscriptionPurchaseUseCase: ConfirmSubscriptionPurchaseUseCase,
    private val headers: () -> Map<String, String>,
) : BaseViewModel<ManageSubscriptionAction, ManageSubscriptionState, ManageEffect>(
    initialState = defaultManageSubscriptionState()
) {

    /**
     * Carries selected variants into billingFlow. With no replay or buffer, the emit in
     * handlePurchaseRequest suspends until billingFlow's collector takes the value.
     */
    private val purchaseResults =
        MutableSharedFlow<ManageSubscriptionAction.TierVariantSelected>()

    /**
     * Carries PurchaseResult actions to awaitAndHandlePurchaseResult, which subscribes only while
     * it waits. With no replay, a result emitted when nothing waits is lost.
     */
    private val intents =
        MutableSharedFlow<ManageSubscriptionAction.PurchaseResult>()

    /**
     * A newer selection cancels this block wherever it is suspended, including while it waits for
     * a purchase result.
     */
    private val billingFlow = purchaseResults.transformLatest { intent ->
        emit(true)

        val purchaseResult = getUserSubscriptionUseCase.execute(
            id = headers(),
        ).first()

        handleEffect(
            result = purchaseResult,
            planId = intent.variant.productId
        ) {
            awaitAndHandlePurchaseResult(intent)
        }

        // Skipped when a newer selection cancels this block. That block's own true keeps the
        // processing flag set.
        emit(false)
    }

    init {
        // Started in init so billingFlow has a collector before any selection is emitted into
        // purchaseResults.
        billingFlow.collectIn(viewModelScope) { processing ->
            postState(ManageSubscriptionState(processing))
        }
    }

    private suspend fun awaitAndHandlePurchaseResult(
        intent: ManageSubscriptionAction.TierVariantSelected,
    ) {
        // Suspends for the next PurchaseResult. Any status other than Purchased or Error ends the
        // wait with no effect.
        when (val purchaseState = intents.first().result) {
            is PurchaseStatus.Purchased -> {
                val purchaseInfo = purchaseState.info
                // Without purchase info the change is reported as done, and no confirmation
                // request is sent.
                if (purchaseInfo == null) {
                    postEffect(ManageEffect.ShowSubscriptionChanged)
                    return
                }

                confirmSubscriptionPurchaseUseCase.execute(
                    id = headers(),
                    request = SubscriptionRequest.ConfirmPurchaseRequest(
                        token = purchaseInfo.token,
                        packageName = purchaseInfo.packageName,
                        store = purchaseInfo.store
                    ),
                ).first().also {
                    // Only the first emission of the confirmation flow is handled, so processing
                    // ends once it arrives.
                    when (it) {
                        is OutcomeResult.Failure -> {
                            ErrorReporter.report(it.error)
                            postEffect(ManageEffect.ShowPurchaseFailed)
                        }

                        is OutcomeResult.Success -> postEffect(ManageEffect.ShowSubscriptionChanged)
                    }
                }

            }

            is PurchaseStatus.Error -> postEffect(
                ManageEffect.ShowMessage(purchaseState.errorMessageId)
            )

            else -> Unit
        }
    }

    private suspend fun handleEffect(
        result: OutcomeResult<SubscriptionError, PurchaseOutcome>,
        planId: String,
        onPending: suspend () -> Unit
    ) {
        when (result) {
            is OutcomeResult.Success -> when (val outcome = result.value) {
                // These outcomes mean no active purchase. The billing screen is launched for the
                // plan, then onPending waits for its result.
                PurchaseOutcome.Declined,
                PurchaseOutcome.Canceled,
                PurchaseOutcome.Unavailable -> {
                    postEffect(
                        ManageEffect.LaunchPurchase(planId)
                    )
                    onPending()
                }

                is PurchaseOutcome.Purchased -> when (outcome.store) {
                    // Only Google purchases go on to a launch and a wait. Any other store gets
                    // ShowError, and processing ends at once.
                    PurchaseStore.Google -> {
                        // An active Google subscription to a different product, for example a
                        // current monthly plan when a yearly planId is requested, posts
                        // LaunchPurchaseFailed. The same product posts LaunchPurchase. Either way
                        // the result is still awaited.
                        if (outcome.subscription.productId != planId) {
                            postEffect(
                                ManageEffect.LaunchPurchaseFailed(planId)
                            )
                        } else {
                            postEffect(
                                ManageEffect.LaunchPurchase(planId)
                            )
                        }
                        onPending()
                    }

                    else -> postEffect(
                        effect = ManageEffect.ShowError
                    )
                }
            }

            is OutcomeResult.Failure -> {
                ErrorReporter.report(result.error)
                // A network error maps to ShowNoConnection and an account already tied elsewhere
                // maps to ShowError, after the error is reported.
                postEffect(
                    when (result.error) {
                        is SubscriptionError.NetworkError -> ManageEffect.ShowNoConnection
                        SubscriptionError.AlreadyTiedToAnotherAccount -> ManageEffect.ShowError
                    }
                )
            }
        }
    }

    private suspend fun handlePurchaseRequest(
        intent: ManageSubscriptionAction.TierVariantSelected,
    ) {
        // Web purchases never enter billingFlow, so the processing flag is not changed for them.
        // Without in-app purchases enabled, the tier is bought through the web checkout.
        if (!intent.isEnabled) {
            postEffect(
                ManageEffect.StartSignUp(
                    productId = intent.variant.productId,
                    headers = headers()
                )
            )
        } else {
            purchaseResults.emit(intent)
        }
    }

    override fun onEvent(intent: ManageSubscriptionAction) {
        // Each action runs in its own coroutine, so an emit that suspends here does not hold up
        // onEvent itself.
        viewModelScope.launch {
            when (intent) {
                is ManageSubscriptionAction.TierVariantSelected -> handlePurchaseRequest(intent)
                is ManageSubscriptionAction.PurchaseResult -> intents.emit(intent)
            }
        }
    }

}
