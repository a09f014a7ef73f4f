/*
 * Tests SignUpViewModel directly, built the way Hilt's view-model factory builds it, by sending
 * intents and reading one effect at a time from its effect flow. The checkout helper walks through
 * Init, the period selection and the purchase redirect to reach the purchase launch. A store
 * purchase made separately is then reported back to the view model. When the same purchase token
 * is confirmed for a second account, it is expected to be refused with an error state and a log
 * under the ErrorReporter tag.
 */
package com.ixlator.wla.android.signup.mvi

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import base.AppViewModelComponent
import base.BaseApplication
import billing.PurchaseInfo
import billing.PurchaseStatus
import com.ixlator.tmg.android.R
import com.ixlator.wla.sharedlibrary.backend.PlayBillingStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import parameters.PurchaseParameters
import tiers.Variant

@RunWith(RobolectricTestRunner::class)
class SignUpViewModelTest {

    private val component = ApplicationProvider.getApplicationContext<BaseApplication>().generatedComponent()

    // Created by the view-model component, as hilt's factory does for SignUpActivity.
    private fun viewModel() = AppViewModelComponent(component, SavedStateHandle())
        .hiltViewModelMap.getValue(SignUpViewModel::class.java).get() as SignUpViewModel

    /**
     * Takes only the next effect and throws a timeout exception if none arrives within one second,
     * so a missing effect fails the test instead of hanging it.
     */
    private fun SignUpViewModel.nextEffect() = runBlocking { withTimeout(1_000) { effects.first() } }

    /** Opens the checkout of the supporter tier for [account] and sends it, as the page does. */
    private fun SignUpViewModel.checkout(account: String): SignUpEffect {
        // The bearer header carries the account string, which is what lets the two checkouts below
        // stand for different accounts.
        onEvent(SignUpIntent.Init(PurchaseParameters("supporter_monthly", mapOf("Authorization" to "Bearer $account"))))
        val selection = nextEffect() as SignUpEffect.ShowTierSelection
        assertEquals("https://creator.example/checkout/supporter", selection.url)
        assertEquals("supporter_monthly", selection.variant.productId)

        // Choosing Yearly swaps the monthly variant for the yearly one, and the ShowCheckout
        // effect carries the new variant.
        onEvent(SignUpIntent.PeriodSelected(Variant.Interval.Yearly))
        assertEquals("supporter_yearly", (nextEffect() as SignUpEffect.ShowCheckout).variant.productId)

        // The !! fails the test if the generator does not recognise the purchase URL as a checkout
        // redirect.
        onEvent(component.checkoutRedirectIntentGenerator.generate("https://creator.example/checkout/supporter/purchase", "")!!)
        return nextEffect()
    }

    /** The store's purchase of the product, as the purchase screen returns it. */
    private fun paidPurchase(sku: String): PurchaseStatus {
        // The store is connected and the payment is set before the flow launches, so the flow ends
        // with an owned purchase rather than a cancelled one.
        PlayBillingStore.connect { _, _ -> }
        PlayBillingStore.setPayment()
        PlayBillingStore.launchBillingFlow(sku, replacing = false)
        val purchase = PlayBillingStore.ownedPurchase(sku)!!
        // The owned purchase's token and package name are what the view model confirms with the
        // backend.
        return PurchaseStatus.Purchased(PurchaseInfo(sku, purchase.purchaseToken, purchase.packageName))
    }

    @Test
    fun `sign-up shows the checkout, launches the purchase and confirms it or shows the failure`() {
        // This class has no @Before, so the store is reset at the start of the test itself.
        PlayBillingStore.reset()
        val signUp = viewModel()
        val launch = signUp.checkout("fan") as SignUpEffect.LaunchPurchase
        assertEquals("supporter_yearly", launch.params.productId)

        val purchased = paidPurchase(launch.params.productId)
        signUp.onEvent(SignUpIntent.PurchaseResultReceived(purchased))
        assertEquals(SignUpEffect.Close, signUp.nextEffect())

        // The same store purchase, confirmed for another account, is refused and reported.
        val other = viewModel()
        other.checkout("someone-else")
        other.onEvent(SignUpIntent.PurchaseResultReceived(purchased))
        assertEquals(SignUpState.Error(SignUpState.Message(R.string.confirm_subscription_error)), other.state.value)
        // The refusal must also leave a log entry under the error reporter's tag, not only the
        // error state.
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").isNotEmpty())
    }
}
