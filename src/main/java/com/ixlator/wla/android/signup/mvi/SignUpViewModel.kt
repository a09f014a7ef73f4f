package com.ixlator.wla.android.signup.mvi

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.ErrorReporter
import billing.PurchaseInfo
import billing.PurchaseStatus
import com.ixlator.tmg.android.R
import features.SubscriptionFeaturesMapper
import flows.FlowCollectors.collectIn
import outcome.OutcomeResult
import params.SignUpParameters
import purchase.SubscriptionRequest
import registration.SignUpEffect
import registration.SignUpIntent
import registration.SignUpState
import usecase.ConfirmSubscriptionPurchaseUseCase

class SignUpViewModel(
    private val confirmSubscriptionPurchaseUseCase: ConfirmSubscriptionPurchaseUseCase,
) : BaseViewModel<SignUpIntent, SignUpState, SignUpEffect>(
    state = SignUpState.Content(),
) {

    /**
     * Must be set by a ParametersUpdate intent before Continue, SelectPlan, Submit or a purchase
     * confirmation reads it, or access throws UninitializedPropertyAccessException.
     */
    lateinit var parameters: SignUpParameters

    private fun confirmPurchase(purchaseInfo: PurchaseInfo) {
        // Loading stays until the confirmation flow emits. Failure puts back Content with an
        // error, while success only posts Dismiss and leaves the state as Loading.
        postState(SignUpState.Loading)

        confirmSubscriptionPurchaseUseCase.execute(
            id = parameters.headers,
            request = SubscriptionRequest.ConfirmPurchaseRequest(
                token = purchaseInfo.token,
                packageName = purchaseInfo.packageName,
                store = purchaseInfo.store
            ),
        ).collectIn(viewModelScope) { result ->
            when (result) {
                is OutcomeResult.Failure -> {
                    // The failure is reported before the state is replaced, so it is logged even
                    // though the user sees only the generic string.
                    ErrorReporter.report(result.value)
                    postState(
                        SignUpState.Content(
                            error = SignUpState.Error(R.string.confirm_subscription_error)
                        )
                    )
                }

                is OutcomeResult.Success -> {

                    postEffect(SignUpEffect.Dismiss)
                }
            }
        }
    }

    private fun handlePurchaseState(purchaseStatus: PurchaseStatus) {
        when (purchaseStatus) {
            // A Completed status without purchase info also dismisses, with no confirmation
            // request sent.
            PurchaseStatus.None -> postEffect(SignUpEffect.Dismiss)
            is PurchaseStatus.Failed -> postEffect(SignUpEffect.ShowError(purchaseStatus.error))
            is PurchaseStatus.Completed -> purchaseStatus.info
                ?.let { confirmPurchase(it) }
                ?: postEffect(SignUpEffect.Dismiss)
        }
    }

    private fun handleContinue(intent: SignUpIntent.Continue) {
        // copy keeps every other field. Submit and later intents read this updated value.
        parameters = parameters.copy(
            switchedToAnnualBillingPlan = intent.switchedToAnnualBillingPlan,
        )

        postState(SignUpState.Loading)
        // Loading is posted before navigation, so the screen is busy while the next step opens.
        postEffect(SignUpEffect.NavigateNext(parameters.selectedPlan.productId))
    }

    private fun selectPlan(intent: SignUpIntent.SelectPlan) {
        // first throws NoSuchElementException when no offered plan has the requested id.
        parameters.offerings.plans.first {
            it.id == intent.planId
        }.also { plan ->
            parameters = parameters.copy(selectedPlan = plan)
        }
    }

    private fun handleParametersUpdate(intent: SignUpIntent.ParametersUpdate) {
        parameters = intent.parameters

        postEffect(
            SignUpEffect.ShowPrice(
                subscriptionFeaturesPriceItem = SubscriptionFeaturesMapper.toPriceItem(
                    parameters.selectedPlan.features
                ),
                offerings = parameters.offerings,
                subscriptionInfo = parameters.selectedPlan
            )
        )
    }

    fun processIntent(intent: SignUpIntent) {
        when (intent) {
            is SignUpIntent.Continue -> handleContinue(intent)
            SignUpIntent.Back -> postEffect(SignUpEffect.Back)
            is SignUpIntent.PurchaseResult -> handlePurchaseState(intent.status)
            SignUpIntent.Retry -> postEffect(
                SignUpEffect.ShowDefaultPrice(SubscriptionFeaturesMapper.defaultPriceItem())
            )

            is SignUpIntent.SelectPlan -> selectPlan(intent)
            SignUpIntent.Dismiss -> postEffect(SignUpEffect.Back)
            SignUpIntent.Submit -> postEffect(
                SignUpEffect.Submitted(
                    offerings = parameters.offerings,
                    subscriptionInfo = parameters.selectedPlan
                )
            )

            is SignUpIntent.ParametersUpdate -> handleParametersUpdate(intent)
        }
    }
}
