/*
 * Runs subscription purchases for the view, from request through to a mapped status. A Purchase
 * intent passes through handlePurchaseRequest and queryAndPurchase, which fetches SkuDetails and
 * then starts either a new billing flow or a subscription change. Purchase outcomes arrive on a
 * separate stream, purchaseResults, which is connected and collected once in init for the life of
 * viewModelScope. Failures are split by type: BillingError goes to showBillingError and
 * PurchaseError goes to showPurchaseError. Each error is reported and then mapped to a string
 * resource id inside an Error status.
 */
package com.ixlator.wla.android.billing.mvi

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.SkuDetails
import com.ixlator.tmg.android.R
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.BillingError
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.PurchaseError
import flows.FlowCollectors.collectIn
import outcome.OutcomeResult
import base.BaseViewModel
import mvibase.ViewState
import reporting.ErrorReporter
import purchaseresult.PurchaseResult
import purchase.PurchaseSubscriptionUseCase
import billing.PurchaseInfo
import billingmodel.PurchaseRequest
import billing.PurchaseStatus
import billingmvi.PurchaseEffect
import billingmvi.PurchaseIntent

/**
 * Turns purchase intents into status effects. Every outcome reaches the view through postEffect; no
 * method returns a result.
 */
class PurchaseViewModel(
    private val purchaseSubscriptionUseCase: PurchaseSubscriptionUseCase,
) : BaseViewModel<
        PurchaseIntent,
        ViewState,
        PurchaseEffect,
        >(ViewState.Idle) {

    init {
        // The connection is opened before the result stream is collected, and both happen only
        // once per view model instance.
        purchaseSubscriptionUseCase.connect()
        // launchPurchaseFlow reacts only to launch failures, so successful purchase outcomes are
        // seen only here.
        purchaseSubscriptionUseCase.purchaseResults()
            .collectIn(viewModelScope) { result ->
                if (result is OutcomeResult.Success) {
                    // The sku is the first entry of the purchase's skus; an empty list gives
                    // "MISSING_SKU" rather than failing.
                    when (val purchaseResult = result.value) {
                        is PurchaseResult.Purchased -> PurchaseStatus.Purchased(
                            PurchaseInfo(
                                sku = purchaseResult.purchaseDetails.skus.firstOrNull() ?: "MISSING_SKU",
                                token = purchaseResult.purchaseDetails.purchaseToken,
                                packageName = purchaseResult.purchaseDetails.packageName
                            )
                        ).also { status ->
                            postEffect(PurchaseEffect.StatusChanged(status))
                        }

                        // NoPurchase also posts a Purchased status, built with no PurchaseInfo
                        // argument.
                        PurchaseResult.NoPurchase -> postEffect(
                            PurchaseEffect.StatusChanged(PurchaseStatus.Purchased())
                        )
                    }
                }
                // A failure on this stream carries a PurchaseError, so it takes the purchase-error
                // mapping, not the billing-error one.
                if (result is OutcomeResult.Failure) {
                    showPurchaseError(result.error)
                }
            }
    }

    /**
     * Any non-failure emission from the launch is ignored here.
     */
    private fun launchPurchaseFlow(activity: Activity, skuDetails: SkuDetails) {
        purchaseSubscriptionUseCase.launchBillingFlow(activity, skuDetails)
            .collectIn(viewModelScope) { result ->
                if (result is OutcomeResult.Failure) {
                    showBillingError(result.error)
                }
            }
    }

    /**
     * Every billing error is reported before mapping. Because the value of the when is used, it
     * must cover each BillingError case.
     */
    private fun showBillingError(error: BillingError) {
        ErrorReporter.report(error)
        when (error) {
            BillingError.BillingNotSupported -> PurchaseEffect.StatusChanged(
                status = PurchaseStatus.Error(
                    errorMessageId = R.string.billing_unsupported_on_device
                )
            )

            is BillingError.Unhandled, is BillingError.IncorrectSkuProvided,
            is BillingError.IncorrectSkusProvided,
                -> PurchaseEffect.StatusChanged(
                status = PurchaseStatus.Error(
                    errorMessageId = R.string.generic_error
                )
            )

            // A connection failure gets its own message; every other non-unsupported case shares
            // generic_error.
            BillingError.ConnectionError -> PurchaseEffect.StatusChanged(
                status = PurchaseStatus.Error(
                    errorMessageId = R.string.no_internet_connection
                )
            )

        }.let { effectToEmit ->
            postEffect(effectToEmit)
        }
    }

    /**
     * Reporting happens inside each branch so Unhandled can attach extra context. Cancellation and
     * an existing subscription post Cancelled, which carries no error message.
     */
    private fun showPurchaseError(error: PurchaseError) {
        when (error) {
            PurchaseError.UserCancelled, PurchaseError.AlreadySubscribed -> {
                ErrorReporter.report(error)
                PurchaseEffect.StatusChanged(PurchaseStatus.Cancelled)
            }

            is PurchaseError.Unhandled -> {
                // The class name, message and code are sent along, for example "Billing error
                // code: 7" when code is 7.
                ErrorReporter.report(
                    error,
                    error::class.toString(),
                    error.message,
                    "Billing error code: ${error.code}"
                )
                PurchaseEffect.StatusChanged(
                    status = PurchaseStatus.Error(
                        errorMessageId = R.string.generic_error
                    )
                )
            }

            is PurchaseError.PurchaseListHasIncorrectSize,
            PurchaseError.PurchaseListIsNullDespiteStatusOK,
                -> {
                ErrorReporter.report(error)
                PurchaseEffect.StatusChanged(
                    status = PurchaseStatus.Error(
                        errorMessageId = R.string.generic_error
                    )
                )
            }

            PurchaseError.ConnectionError -> {
                ErrorReporter.report(error)
                PurchaseEffect.StatusChanged(
                    status = PurchaseStatus.Error(
                        errorMessageId = R.string.no_internet_connection
                    )
                )
            }

        }.run(::postEffect)
    }

    /**
     * Details are fetched for purchaseRequest.sku. On success, isNewPurchase picks a fresh billing
     * flow when true and a subscription change when false. A lookup failure goes through
     * showBillingError.
     */
    private fun queryAndPurchase(activity: Activity, purchaseRequest: PurchaseRequest) {
        purchaseSubscriptionUseCase.getSkuDetails(purchaseRequest.sku)
            .collectIn(viewModelScope) { result ->
                if (result is OutcomeResult.Success) {
                    result.value.let { skuDetails ->
                        when {
                            purchaseRequest.isNewPurchase -> {
                                launchPurchaseFlow(activity, skuDetails)
                            }

                            else -> {
                                // Unlike a new purchase, no launch result is collected for a
                                // subscription change.
                                launchSubscriptionChange(activity, skuDetails)
                            }
                        }
                    }
                }
                if (result is OutcomeResult.Failure) {
                    showBillingError(result.error)
                }
            }
    }

    private fun launchSubscriptionChange(activity: Activity, skuDetails: SkuDetails) {
        purchaseSubscriptionUseCase.updateSubscription(activity, skuDetails)
    }

    /**
     * A null request is dropped, and no effect is posted.
     */
    private fun handlePurchaseRequest(activity: Activity, request: PurchaseRequest?) {
        if (request != null) {
            queryAndPurchase(activity, request)
        }
    }

    /**
     * Purchase is the only intent handled here.
     */
    override fun onEvent(intent: PurchaseIntent) {
        when (intent) {
            is PurchaseIntent.Purchase -> {
                handlePurchaseRequest(intent.activity, intent.request)
            }
        }
    }
}
