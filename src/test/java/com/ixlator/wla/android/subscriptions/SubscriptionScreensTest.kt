/*
 * Exercises the purchase, manage-subscription and upgrade screens as activities under Compose and
 * Robolectric. Screens are launched through their launcher contracts and the user taps texts.
 * Whenever a screen starts the purchase screen for a result, answerPurchase runs that screen in
 * place and hands its result back. Outcomes are read through the same contracts' parseResult, and
 * the backend and store are checked for the resulting subscription. The reset before each test
 * clears the store, the backend and the cookies, so each test sets its own sign-in and payments.
 */
package com.ixlator.wla.android.subscriptions

import android.app.Activity
import android.content.Context
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import billing.PurchaseStatus
import billingmodel.PurchaseRequest
import com.ixlator.wla.android.billing.PurchaseActivity
import com.ixlator.wla.android.signup.SignUpActivity
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.runPurchase
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.signIn
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.singleton
import com.ixlator.wla.android.subscriptions.manage.ui.ManageSubscriptionActivity
import com.ixlator.wla.android.subscriptions.upgrade.SubscriptionUpgradeBottomSheetActivity
import com.ixlator.wla.sharedlibrary.backend.PlayBillingStore
import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import model.Navigation
import model.UpgradeParams
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subscription.Subscription
import subscriptions.manage.ui.SelectionEvent

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreensTest {

    /**
     * The empty compose rule launches no activity of its own; it finds the compositions of the
     * screens that ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val manage = ManageSubscriptionActivity.Launcher.Contract()
    private val upgrade = SubscriptionUpgradeBottomSheetActivity.Launcher.Contract()
    /**
     * Matches an indeterminate progress indicator, which the screens show while a purchase is
     * pending.
     */
    private val loading = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

    @Before
    fun setUp() = SubscriptionTesting.reset()

    /**
     * Builds the purchase screen's intent with its contract, runs it, and parses the code and data
     * back through the same contract, so the contract's round trip is covered as well.
     */
    private fun purchaseStatus(request: PurchaseRequest): PurchaseStatus? =
        runPurchase(PurchaseActivity.Contracts.ParametersContract().createIntent(context, request))
            .let { (code, data) -> PurchaseActivity.Contracts.ParametersContract().parseResult(code, data) }

    /** The screen's next started activity runs as the purchase screen, whose result comes back to it. */
    private fun <A : Activity> ActivityScenario<A>.answerPurchase() = onActivity { activity ->
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PurchaseActivity::class.java.name, started.intent.component!!.className)
        val (code, data) = runPurchase(started.intent)
        shadowOf(activity).receiveResult(started.intent, code, data)
    }

    @Test
    fun purchaseScreenReturnsUnpaidUnlessThePaymentIsSet() {
        // No payment has been set yet, so the purchase screen reports Cancelled.
        assertEquals(PurchaseStatus.Cancelled, purchaseStatus(PurchaseRequest("supporter_monthly", true)))

        PlayBillingStore.setPayment()
        val paid = purchaseStatus(PurchaseRequest("supporter_monthly", true)) as PurchaseStatus.Purchased
        // The paid status carries the token of the purchase the store now owns for that SKU.
        assertEquals(PlayBillingStore.ownedPurchase("supporter_monthly")!!.purchaseToken, paid.info!!.token)
    }

    @Test
    fun manageScreenChangesThePlanInTheAppAndClosesWithItsResult() {
        // The order matters: sign in, buy the monthly plan on Play, restore it to the backend for
        // the session, then let the URL tracker see the supporters page, so the manage screen
        // opens on an existing supporter plan.
        signIn("alice")
        SubscriptionTesting.buyOnPlay("supporter_monthly")
        SubscriptionsBackend.restore(singleton.sessionHeaders(), "supporter_monthly")
        singleton.urlTracker.handle("https://creator.example/supporters")
        val scenario = ActivityScenario.launchActivityForResult<ManageSubscriptionActivity>(manage.createIntent(context, emptyMap()))

        compose.onNodeWithText("Supporter").assertExists()
        // Tapping the other tier with its price starts the change, and the loading indicator shows
        // while the purchase screen is still pending.
        compose.onNodeWithText("Patron \$9.99").performClick()
        compose.onNode(loading).assertExists()

        PlayBillingStore.setPayment()
        // The payment is set before the purchase screen runs, so the change is paid and the
        // backend moves to patron_monthly.
        scenario.answerPurchase()
        compose.onNodeWithText("Your subscription has been changed").assertExists()
        compose.onNodeWithText("Patron").assertExists() // the title is the new tier
        compose.onNode(loading).assertDoesNotExist()
        assertEquals("patron_monthly", SubscriptionsBackend.subscription(singleton.sessionHeaders())!!.productId)

        compose.onNodeWithText("Done").performClick()
        // Done closes the screen with Confirm as its parsed result.
        assertEquals(SelectionEvent.Confirm, manage.parseResult(scenario.result.resultCode, scenario.result.resultData))
    }

    @Test
    fun manageScreenSendsLoggedOutUsersToSignUpAndReportsAMissingSession() {
        // With nobody signed in, tapping a tier starts the sign-up screen instead of a purchase.
        val loggedOut = ActivityScenario.launchActivityForResult<ManageSubscriptionActivity>(manage.createIntent(context, emptyMap()))
        compose.onNodeWithText("Supporter \$4.99").performClick()
        compose.waitForIdle()
        loggedOut.onActivity {
            assertEquals(SignUpActivity::class.java.name, shadowOf(it).nextStartedActivityForResult.intent.component!!.className)
        }
        compose.onNodeWithText("Back").performClick()
        assertEquals(Activity.RESULT_CANCELED, loggedOut.result.resultCode)
        // The scenario is closed before the next launch, so only one manage screen is composed for
        // the compose rule.
        loggedOut.close()

        // Logged in by the site's URLs, but without the session cookie the backend knows the account by.
        singleton.urlTracker.handle("https://creator.example/supporters")
        ActivityScenario.launch<ManageSubscriptionActivity>(manage.createIntent(context, emptyMap()))
        compose.onNodeWithText("Supporter \$4.99").performClick()
        compose.onNodeWithText("No internet connection").assertExists()
    }

    @Test
    fun upgradeSheetVerifiesThePaidUpgradeAndClosesOnDismiss() {
        signIn("alice")
        // The params carry the access token and the subscription being upgraded to, patron
        // monthly.
        val params = UpgradeParams(mapOf("access_token" to "alice"), Subscription("patron_monthly", listOf(Subscription.Item("patron_monthly"))))
        val sheet = ActivityScenario.launchActivityForResult<SubscriptionUpgradeBottomSheetActivity>(upgrade.createIntent(context, params))
        compose.onNodeWithText("Upgrade").performClick()
        compose.waitForIdle()
        // The payment is set after the tap and before answerPurchase, because only the purchase
        // screen's run needs it.
        PlayBillingStore.setPayment()
        sheet.answerPurchase()
        compose.waitForIdle()
        assertEquals(Navigation.Verified, upgrade.parseResult(sheet.result.resultCode, sheet.result.resultData))
        sheet.close()

        val dismissed = ActivityScenario.launchActivityForResult<SubscriptionUpgradeBottomSheetActivity>(upgrade.createIntent(context, params))
        // Dismissing without a purchase parses as Close rather than Verified.
        compose.onNodeWithText("Not now").performClick()
        assertEquals(Navigation.Close, upgrade.parseResult(dismissed.result.resultCode, dismissed.result.resultData))
    }
}
