package com.ixlator.wla.android.signup.mvi

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import reporting.ErrorReporter
import billing.PurchaseInfo
import billing.PurchaseStatus
import com.ixlator.tmg.android.R
import flows.FlowCollectors.collectIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import outcome.OutcomeResult
import parameters.PurchaseParameters
import purchase.SubscriptionRequest
import repository.TiersRepository
import tiers.Plan
import tiers.PlanType
import tiers.Tier
import tiers.Tiers
import tiers.Variant
import usecase.ConfirmSubscriptionPurchaseUseCase

class SignUpViewModel(
    private val confirmSubscriptionPurchaseUseCase: ConfirmSubscriptionPurchaseUseCase,
    private val tiersRepository: TiersRepository,
) : BaseViewModel<SignUpIntent, SignUpState, SignUpEffect>(
    initialState = SignUpState.Content,
) {

    /**
     * Must be set by an Init intent before the checkout, a purchase or its confirmation reads it,
     * or access throws UninitializedPropertyAccessException.
     */
    lateinit var parameters: PurchaseParameters
    private lateinit var tier: Tier
    private lateinit var variant: Variant

    private fun confirmPurchase(purchaseInfo: PurchaseInfo) {
        // Loading stays until the confirmation flow emits. Failure puts back Content with an
        // error, while success only posts Close and leaves the state as Loading.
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
                    ErrorReporter.report(result.error)
                    postState(
                        SignUpState.Error(
                            error = SignUpState.Message(R.string.confirm_subscription_error)
                        )
                    )
                }

                is OutcomeResult.Success -> {

                    postEffect(SignUpEffect.Close)
                }
            }
        }
    }

    private fun handlePurchaseState(purchaseStatus: PurchaseStatus) {
        when (purchaseStatus) {
            // A Purchased status without purchase info also closes, with no confirmation
            // request sent.
            PurchaseStatus.Cancelled -> postEffect(SignUpEffect.Close)
            is PurchaseStatus.Error -> postEffect(SignUpEffect.ShowError(purchaseStatus.errorMessageId))
            is PurchaseStatus.Purchased -> purchaseStatus.info
                ?.let { confirmPurchase(it) }
                ?: postEffect(SignUpEffect.Close)
        }
    }

    private fun selectPeriod(intent: SignUpIntent.PeriodSelected) {
        // first throws NoSuchElementException when the tier has no variant of the interval.
        tier.variants.first {
            (it is Variant.Annual) == (intent.interval == Variant.Interval.Yearly)
        }.also { selected ->
            variant = selected
        }
        postEffect(SignUpEffect.ShowCheckout(tier, variant))
    }

    // The tier on sale with the requested product opens its checkout page with that variant chosen.
    private fun handleInit(intent: SignUpIntent.Init) {
        parameters = intent.params

        viewModelScope.launch {
            when (val result = tiersRepository.getTiers(Plan(PlanType.Free, parameters.headers)).first()) {
                is OutcomeResult.Failure -> {
                    ErrorReporter.report(result.error)
                    postEffect(SignUpEffect.ShowError(R.string.generic_error))
                }

                is OutcomeResult.Success -> {
                    tier = (result.value as Tiers.Loaded).items.first { tier ->
                        tier.variants.any { it.productId == parameters.productId }
                    }
                    variant = tier.variants.first { it.productId == parameters.productId }
                    postEffect(SignUpEffect.ShowTierSelection(tier.checkoutUrl, tier, variant))
                }
            }
        }
    }

    override fun onEvent(intent: SignUpIntent) {
        when (intent) {
            is SignUpIntent.Init -> handleInit(intent)
            is SignUpIntent.PeriodSelected -> selectPeriod(intent)
            // The page drew itself anew: its texts are set again.
            SignUpIntent.TurboRendered -> postEffect(SignUpEffect.ShowCheckout(tier, variant))
            is SignUpIntent.PurchaseResultReceived -> handlePurchaseState(intent.result)
            SignUpIntent.BackPressed -> postEffect(SignUpEffect.Close)
            SignUpIntent.Submit -> postEffect(
                SignUpEffect.LaunchPurchase(parameters.copy(productId = variant.productId))
            )

            SignUpIntent.SiteLinkClicked -> postEffect(SignUpEffect.OpenMain)
        }
    }
}
