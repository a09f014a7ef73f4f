/*
 * Robolectric tests that the purchase view model turns Play Billing outcomes into StatusChanged
 * effects. A paid purchase or plan change gives Purchased with the store's token, an unpaid flow
 * or a repeat purchase gives Cancelled, and billing errors give their message resources. Billing
 * behaviour is set through PlayBillingStore's payment and response code.
 */
package com.ixlator.wla.android.billing

import billing.PurchaseInfo
import billing.PurchaseStatus
import billingmodel.PurchaseRequest
import billingmvi.PurchaseEffect
import billingmvi.PurchaseIntent
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.ixlator.tmg.android.R
import com.ixlator.wla.android.billing.mvi.PurchaseViewModel
import com.ixlator.wla.android.subscriptions.SubscriptionTesting
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.takeEffects
import com.ixlator.wla.sharedlibrary.backend.PlayBillingStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseViewModelTest {

    /**
     * Each test starts from the reset testing state; the first check of
     * purchaseErrorsMapToCancelledOrAMessage relies on no payment having been set.
     */
    @Before
    fun setUp() = SubscriptionTesting.reset()

    /**
     * Builds a new view model for each call, sends one Purchase intent from the testing activity
     * and returns the effects emitted. isNewPurchase false asks for a change of plan.
     */
    private fun purchase(sku: String, isNewPurchase: Boolean = true): List<PurchaseEffect> {
        val viewModel = SubscriptionTesting.viewModel<PurchaseViewModel>()
        viewModel.onEvent(PurchaseIntent.Purchase(SubscriptionTesting.activity(), PurchaseRequest(sku, isNewPurchase)))
        return viewModel.takeEffects()
    }

    /**
     * The expected outcome of a billing error: one StatusChanged carrying Error with that message
     * resource.
     */
    private fun status(id: Int) = listOf(PurchaseEffect.StatusChanged(PurchaseStatus.Error(id)))

    @Test
    fun paidPurchaseAndChangeReturnTheirPurchaseInfo() {
        // A payment is set before each purchase that should go through.
        PlayBillingStore.setPayment()
        val bought = purchase("supporter_monthly")
        // The effect must carry the token of the purchase the store now owns.
        val token = PlayBillingStore.ownedPurchase("supporter_monthly")!!.purchaseToken
        val info = PurchaseInfo("supporter_monthly", token, "com.example.creatorapp.android")
        assertEquals(listOf(PurchaseEffect.StatusChanged(PurchaseStatus.Purchased(info))), bought)

        // A second payment for the plan change that follows.
        PlayBillingStore.setPayment()
        val changed = purchase("patron_monthly", isNewPurchase = false).single() as PurchaseEffect.StatusChanged
        assertEquals("patron_monthly", (changed.status as PurchaseStatus.Purchased).info!!.sku)
    }

    @Test
    fun purchaseErrorsMapToCancelledOrAMessage() {
        // The store answers unpaid: the user left the billing flow.
        assertEquals(listOf(PurchaseEffect.StatusChanged(PurchaseStatus.Cancelled)), purchase("supporter_monthly"))

        PlayBillingStore.setPayment()
        // A paid purchase first, so the next attempt buys a product that is already owned.
        purchase("supporter_monthly")
        // Buying the same product again is AlreadySubscribed, which also ends as Cancelled.
        assertEquals(listOf(PurchaseEffect.StatusChanged(PurchaseStatus.Cancelled)), purchase("supporter_monthly"))
    }

    @Test
    fun billingErrorsMapToTheirMessages() {
        // An unknown product maps to the generic error.
        assertEquals(status(R.string.generic_error), purchase("no_such_product"))

        // The response code stays set for the rest of the test, and each code maps to its own
        // message.
        PlayBillingStore.responseCode = BillingResponseCode.BILLING_UNAVAILABLE
        assertEquals(status(R.string.billing_unsupported_on_device), purchase("supporter_monthly"))

        PlayBillingStore.responseCode = BillingResponseCode.SERVICE_UNAVAILABLE
        assertEquals(status(R.string.no_internet_connection), purchase("supporter_monthly"))
    }
}
