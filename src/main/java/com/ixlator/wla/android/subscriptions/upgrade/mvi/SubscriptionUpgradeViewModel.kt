/*
 * Runs the subscription upgrade screen by turning intents into state updates and one-off effects.
 * ApplyState stores the web cookies and a product sku, then publishes the subscription. A
 * Purchased status sends those stored values as verification params into a flow that runs the
 * verification use case. Each state pairs the current subscription with whether the latest
 * verification result is Loading. ApplyState must come before any Purchased status.
 */
package com.ixlator.wla.android.subscriptions.upgrade.mvi

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import billing.PurchaseResult
import billing.PurchaseStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.Navigation
import model.UpgradeParams
import subscription.Subscription
import upgrade.UpgradeEffect
import upgrade.UpgradeIntent
import upgrade.UpgradeState
import upgrade.initialUpgradeState
import usecase.SubscriptionVerificationUseCase
import flows.FlowCollectors
import verification.VerificationResult

internal class SubscriptionUpgradeViewModel(
    private val subscriptionVerificationUseCase: SubscriptionVerificationUseCase
) : BaseViewModel<UpgradeIntent, UpgradeState, UpgradeEffect>(initialUpgradeState()) {

    /**
     * Set only by ApplyState; a Purchased status before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentWebCookiesData: Map<String, String>
    private lateinit var currentSku: String

    /**
     * A default MutableSharedFlow keeps no replay, so params emitted while nothing collects are
     * never delivered later.
     */
    private val verificationEvents = MutableSharedFlow<SubscriptionVerificationUseCase.Params>()
    private val subscription = MutableStateFlow<Subscription?>(null)
    /**
     * flatMapLatest cancels a running verification when new params arrive, so only the newest
     * purchase drives effects and state; results other than Success or Failed post no effect and
     * only reach the Loading flag.
     */
    private val verificationFlow = verificationEvents
        .flatMapLatest { params ->
            subscriptionVerificationUseCase.verify(params)
                .onEach { result ->
                    when (result) {
                        is VerificationResult.Success -> postEffect(UpgradeEffect.Navigate(Navigation.Verified))
                        is VerificationResult.Failed -> postEffect(UpgradeEffect.Navigate(Navigation.VerificationFailed))
                        else -> Unit
                    }
                }
        }

    init {
        // No state is posted until verificationFlow has emitted, because the mapping needs a
        // verification result.
        FlowCollectors.launchCollect(
            FlowCollectors.combine(subscription, verificationFlow) { subscription, result ->
                UpgradeState(subscription, result is VerificationResult.Loading)
            },
            viewModelScope,
        ) { state ->
            postState(state)
        }
    }

    override fun onEvent(intent: UpgradeIntent) {
        when (intent) {
            is UpgradeIntent.ApplyState -> applyState(intent.params)
            is UpgradeIntent.PurchaseFinished -> onPurchaseFinished(intent)
            // Dismiss and Back both post the same Close navigation.
            UpgradeIntent.Dismiss -> postEffect(UpgradeEffect.Navigate(Navigation.Close))
            is UpgradeIntent.VerificationRequested ->
                postEffect(UpgradeEffect.Verify(PurchaseResult(
                    sku = intent.sku,
                    tryVerificationOnError = true,
                )))
            UpgradeIntent.Back -> postEffect(UpgradeEffect.Navigate(Navigation.Close))
        }
    }

    private fun applyState(params: UpgradeParams) {
        currentWebCookiesData = params.webCookies
        // Only the first item's sku is kept, and first() throws NoSuchElementException when items
        // is empty.
        currentSku = params.subscription.items.first().sku

        subscription.value = params.subscription
    }

    private fun onPurchaseFinished(intent: UpgradeIntent.PurchaseFinished) {
        // A coroutine is needed because emit on the shared flow is a suspending call.
        viewModelScope.launch {
            when (intent.status) {
                is PurchaseStatus.Error -> {
                    postEffect(UpgradeEffect.Error(intent.status.errorMessageId))
                }
                is PurchaseStatus.Purchased -> verificationEvents.emit(
                    SubscriptionVerificationUseCase.Params(
                        cookies = currentWebCookiesData,
                        productId = currentSku,
                    )
                )
                // A cancelled purchase changes neither state nor effects.
                PurchaseStatus.Cancelled -> Unit
            }
        }
    }
}
