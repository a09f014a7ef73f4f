/*
 * Runs SignUpActivity from its parameters contract for a signed-in account and drives the checkout
 * web page by hand: the page finishing, the page's JavaScript bridge choosing a period, and the
 * form submission that the web client intercepts. The intercepted submission starts the purchase
 * screen, which runs in place with a payment set, and its result is fed back to the activity. The
 * backend then holds the yearly product for the account's session, and the activity finishes. The
 * shared reset before each test keeps the store, the backend and the cookies from carrying over
 * between runs.
 */
package com.ixlator.wla.android.signup

import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.example.creatorapp.android.R
import com.ixlator.wla.android.billing.PurchaseActivity
import com.ixlator.wla.android.subscriptions.SubscriptionTesting
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.idle
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.runPurchase
import com.ixlator.wla.sharedlibrary.backend.PlayBillingStore
import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import parameters.PurchaseParameters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {

    @Before
    fun setUp() = SubscriptionTesting.reset()

    @Test
    fun checkoutFollowsThePeriodAndThePaidPurchaseIsConfirmed() {
        // signIn only sets the access-token cookie, and the session headers read next come from
        // it; the same headers later look up the backend's subscription.
        SubscriptionTesting.signIn("alice")
        val headers = SubscriptionTesting.singleton.sessionHeaders()
        val intent = SignUpActivity.Contracts.ParametersContract()
            .createIntent(ApplicationProvider.getApplicationContext(), PurchaseParameters("supporter_monthly", headers))
        val activity = Robolectric.buildActivity(SignUpActivity::class.java, intent).setup().get()
        idle()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val page = shadowOf(webView)
        // The product id "supporter_monthly" leads to the supporter tier's checkout page, whose
        // path does not carry the period.
        assertEquals("https://creator.example/checkout/supporter", page.lastLoadedUrl)

        // The checkout page finished: its script runs and fills in the monthly texts.
        page.webViewClient.onPageFinished(webView, page.lastLoadedUrl)
        assertTrue(page.lastEvaluatedJavascript.contains("function updateCheckout("))
        // The script's last argument carries the period, which starts as monthly from the product
        // id.
        assertTrue(page.lastEvaluatedJavascript.contains("'monthly')"))

        // The user picks the annual plan on the page.
        val bridge = page.getJavascriptInterface("TierSelection") as SignUpActivity.TierSelectionBridge
        // In real use the page calls the bridge; the idle lets the activity evaluate the script
        // again before the check for the 'annual' ending.
        bridge.handleVariantChanged("annual")
        idle()
        assertTrue(page.lastEvaluatedJavascript, page.lastEvaluatedJavascript.endsWith("'annual')"))

        // The form is sent: the store buys the annual variant, and the backend confirms it for alice.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(webView, "https://creator.example/checkout/supporter/purchase"))
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PurchaseActivity::class.java.name, started.intent.component!!.className)
        // Without setPayment the purchase screen returns a cancelled status, so the payment is set
        // before the screen runs.
        PlayBillingStore.setPayment()
        val (code, data) = runPurchase(started.intent)
        shadowOf(activity).receiveResult(started.intent, code, data)
        idle()
        // The yearly product wins over the monthly one the screen was opened with, because the
        // period was changed on the page.
        assertEquals("supporter_yearly", SubscriptionsBackend.subscription(headers)!!.productId)
        assertTrue(activity.isFinishing)
    }
}
