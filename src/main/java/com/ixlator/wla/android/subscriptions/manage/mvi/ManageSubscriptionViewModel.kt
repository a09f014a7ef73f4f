package com.ixlator.wla.android.subscriptions.manage.mvi

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.ErrorReporter
import billing.PurchaseStatus
import com.ixlator.wla.sharedlibrary.subscriptions.domain.model.error.SubscriptionError
import flows.FlowCollectors.collectIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import management.ManageSubscriptionEffect
import management.ManageSubscriptionIntent
import management.ManageSubscriptionState
import management.defaultManageSubscriptionState
import offerings.SubscriptionChange
import outcome.OutcomeResult
import purchase.PurchaseOutcome
import purchase.PurchaseStore
import purchase.SubscriptionRequest
import usecase.ConfirmSubscriptionPurchaseUseCase
import usecase.GetUserSubscriptionUseCase

class ManageSubscriptionViewModel(
    private val getUserSubscriptionUseCase: GetUserSubscriptionUseCase,
    private val confirmSubscriptionPurchaseUseCase: ConfirmSubscriptionPurchaseUseCase,
) : BaseViewModel<ManageSubscriptionIntent, ManageSubscriptionState, ManageSubscriptionEffect>(
    state = defaultManageSubscriptionState()
) {

    /**
     * Default MutableSharedFlow has no replay or buffer. emit suspends until billingFlow's
     * collector takes the request, and anything emitted with no collector is lost.
     */
    private val purchaseResults =
        MutableSharedFlow<ManageSubscriptionIntent.PurchaseRequest>()

    /**
     * A result emitted while awaitAndHandlePurchaseResult is not suspended in first() has no
     * subscriber and is dropped.
     */
    private val intents =
        MutableSharedFlow<ManageSubscriptionIntent.PurchaseResult>()

    /**
     * transformLatest cancels the running block when a new request arrives. The older request's
     * wait for a result and its emit(false) are abandoned, and the new block emits true again.
     */
    private val billingFlow = purchaseResults.transformLatest { intent ->
        emit(true)

        // Only the first emission is used, and the flow is cancelled after it.
        val purchaseResult = getUserSubscriptionUseCase.execute(
            id = intent.headers,
        ).first()

        handleEffect(
            result = purchaseResult,
            planId = intent.plan.productId
        ) {
            // Runs only for outcomes that call onPending. Processing stays true until a matching
            // PurchaseResult arrives.
            awaitAndHandlePurchaseResult(intent)
        }

        emit(false)
    }

    init {
        // Collecting from init gives purchaseResults its subscriber for the whole ViewModel
        // lifetime. Each Boolean replaces the state.
        billingFlow.collectIn(viewModelScope) { processing ->
            postState(ManageSubscriptionState(processing))
        }
    }

    private suspend fun awaitAndHandlePurchaseResult(
        intent: ManageSubscriptionIntent.PurchaseRequest,
    ) {
        // Suspends for the next PurchaseResult. Any status other than Completed or Failed ends the
        // wait with no effect.
        when (val purchaseState = intents.first().status) {
            is PurchaseStatus.Completed -> {
                val purchaseInfo = purchaseState.info
                if (purchaseInfo == null) {
                    postEffect(
                        ManageSubscriptionEffect.ShowFailure(
                            SubscriptionChange.Updated
                        )
                    )
                    return
                }

                confirmSubscriptionPurchaseUseCase.execute(
                    id = intent.headers,
                    request = SubscriptionRequest.ConfirmPurchaseRequest(
                        token = purchaseInfo.token,
                        packageName = purchaseInfo.packageName,
                        store = purchaseInfo.store
                    ),
                ).first().also {
                    when (it) {
                        is OutcomeResult.Failure -> {
                            ErrorReporter.report(it.value)
                            postEffect(ManageSubscriptionEffect.Dismiss)
                        }

                        is OutcomeResult.Success -> postEffect(
                            ManageSubscriptionEffect.ShowFailure(
                                SubscriptionChange.Updated
                            )
                        )
                    }
                }

            }

            is PurchaseStatus.Failed -> postEffect(
                ManageSubscriptionEffect.ShowError(purchaseState.error)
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
                PurchaseOutcome.Declined,
                PurchaseOutcome.Canceled,
                PurchaseOutcome.Unavailable -> {
                    postEffect(
                        ManageSubscriptionEffect.Success(planId)
                    )
                    onPending()
                }

                is PurchaseOutcome.Purchased -> when (outcome.store) {
                    PurchaseStore.Google -> {
                        if (outcome.subscription.productId != planId) {
                            postEffect(
                                ManageSubscriptionEffect.Pending(planId)
                            )
                        } else {
                            postEffect(
                                ManageSubscriptionEffect.Success(planId)
                            )
                        }
                        onPending()
                    }

                    else -> postEffect(
                        effect = ManageSubscriptionEffect.Unknown
                    )
                }
            }

            is OutcomeResult.Failure -> {
                ErrorReporter.report(result.value)
                // This when must cover every SubscriptionError case. A new case stops compilation
                // here.
                postEffect(
                    when (result.value) {
                        is SubscriptionError.NetworkError -> ManageSubscriptionEffect.NetworkError
                        SubscriptionError.AlreadyTiedToAnotherAccount -> ManageSubscriptionEffect.AlreadyOwned
                    }
                )
            }
        }
    }

    private suspend fun handlePurchaseRequest(
        intent: ManageSubscriptionIntent.PurchaseRequest,
    ) {
        // Web purchases never enter billingFlow, so the processing flag is not changed for them.
        if (intent.isWebPurchase) {
            postEffect(
                ManageSubscriptionEffect.OpenPurchase(
                    purchaseUrls = intent.headers,
                    planId = intent.offerings,
                    subscription = intent.plan
                )
            )
        } else {
            purchaseResults.emit(intent)
        }
    }

    fun processIntent(intent: ManageSubscriptionIntent) {
        // Launched because emitting to either shared flow can suspend until its collector receives
        // the value.
        viewModelScope.launch {
            when (intent) {
                is ManageSubscriptionIntent.PurchaseRequest -> handlePurchaseRequest(intent)
                is ManageSubscriptionIntent.PurchaseResult -> intents.emit(intent)
            }
        }
    }

}
