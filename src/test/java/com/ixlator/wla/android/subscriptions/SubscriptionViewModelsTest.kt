/*
 * Tests the subscription view models without screens: each one is built by the shared helper, sent
 * intents, and has its effects drained with takeEffects after each step. Purchases go through
 * buyOnPlay and the backend's restore, so the tests check how the view models react when the store
 * and the backend own, or lack, a subscription for the signed-in account. Tiers come from the real
 * tiers repository, loaded for a free plan with the session headers.
 */
package com.ixlator.wla.android.subscriptions

import billing.PurchaseStatus
import com.ixlator.tmg.android.R
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.buyOnPlay
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.signIn
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.singleton
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.takeEffects
import com.ixlator.wla.android.subscriptions.SubscriptionTesting.viewModel
import com.ixlator.wla.android.subscriptions.manage.mvi.ManageSubscriptionViewModel
import com.ixlator.wla.android.subscriptions.purchase.mvi.SelectTierViewModel
import com.ixlator.wla.android.subscriptions.purchase.options.mvi.SubscriptionOptionsViewModel
import com.ixlator.wla.android.subscriptions.upgrade.mvi.SubscriptionUpgradeViewModel
import com.ixlator.wla.sharedlibrary.backend.PlayBillingStore
import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import com.ixlator.wla.android.subscriptions.purchase.options.mvi.SubscriptionOptionsEffect
import com.ixlator.wla.android.subscriptions.purchase.options.mvi.SubscriptionOptionsIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.Navigation
import model.UpgradeParams
import outcome.OutcomeResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selecttier.SelectTierIntent
import subscription.Subscription
import subscriptions.manage.ManageEffect
import subscriptions.manage.ManageSubscriptionAction
import tiers.Plan
import tiers.Tier
import tiers.PlanType
import tiers.TierSelection
import tiers.TierStatus
import tiers.Tiers
import upgrade.UpgradeEffect
import upgrade.UpgradeIntent

@RunWith(RobolectricTestRunner::class)
class SubscriptionViewModelsTest {

    /**
     * A getter, so the headers match whichever account is signed in at the moment of use, since
     * tests switch accounts partway through.
     */
    private val headers get() = singleton.sessionHeaders()

    @Before
    fun setUp() = SubscriptionTesting.reset()

    /**
     * Blocks on the first emission of tiers; a failed or unloaded result throws a class-cast
     * exception, and an unknown id throws NoSuchElementException.
     */
    private fun tier(id: String): Tier = runBlocking {
        val tiers = singleton.tiersRepository.getTiers(Plan(PlanType.Free, headers)).first() as OutcomeResult.Success
        (tiers.value as Tiers.Loaded).items.first { it.id == id }
    }

    /**
     * variant indexes the tier's variants and is also passed as a one-item list; for example,
     * ("patron", 1) picks patron's second variant, which the expectations show is patron_yearly.
     */
    private fun ManageSubscriptionViewModel.select(tierId: String, variant: Int, inApp: Boolean = true) =
        tier(tierId).let { onEvent(ManageSubscriptionAction.TierVariantSelected(it, it.variants[variant], listOf(variant), inApp)) }

    @Test
    fun manageSubscriptionLaunchesANewPurchaseAndConfirmsIt() {
        signIn("alice")
        val viewModel = viewModel<ManageSubscriptionViewModel>()
        viewModel.select("supporter", 0)
        // With no subscription yet, selecting the tier launches a new purchase of its first
        // variant and turns loading on.
        assertEquals(listOf(ManageEffect.LaunchPurchase("supporter_monthly")), viewModel.takeEffects())
        assertTrue(viewModel.state.value.isLoading)

        // The purchase screen runs and returns its status.
        buyOnPlay("supporter_monthly")
        val token = PlayBillingStore.ownedPurchase("supporter_monthly")!!.purchaseToken
        // The info is built by hand from the store's token, as the purchase screen would return
        // it.
        val info = billing.PurchaseInfo("supporter_monthly", token, "com.example.creatorapp.android")
        viewModel.onEvent(ManageSubscriptionAction.PurchaseResult(PurchaseStatus.Purchased(info)))
        assertEquals(listOf(ManageEffect.ShowSubscriptionChanged), viewModel.takeEffects())
        assertFalse(viewModel.state.value.isLoading)
        assertEquals("supporter_monthly", SubscriptionsBackend.subscription(headers)!!.productId)

        // This device's Play subscription now belongs to alice, so bob cannot buy through it.
        signIn("bob")
        viewModel.select("supporter", 0)
        assertEquals(listOf(ManageEffect.ShowError), viewModel.takeEffects())
    }

    @Test
    fun manageSubscriptionChangesAPlayPlanAndSendsWebPurchasesToSignUp() {
        signIn("alice")
        buyOnPlay("supporter_monthly")
        SubscriptionsBackend.restore(headers, "supporter_monthly")
        val viewModel = viewModel<ManageSubscriptionViewModel>()
        viewModel.select("patron", 1)
        // With a Play plan already held, selecting patron's yearly variant gives a failed-launch
        // effect naming that product.
        assertEquals(listOf(ManageEffect.LaunchPurchaseFailed("patron_yearly")), viewModel.takeEffects())
        // An Error status is shown as a message with the same string resource.
        viewModel.onEvent(ManageSubscriptionAction.PurchaseResult(PurchaseStatus.Error(R.string.generic_error)))
        assertEquals(listOf(ManageEffect.ShowMessage(R.string.generic_error)), viewModel.takeEffects())

        // With inApp false, the selection is sent to sign-up with the product id and the current
        // headers instead of being bought in the app.
        viewModel.select("patron", 0, inApp = false)
        val signUp = ManageEffect.StartSignUp("patron_monthly", headers)
        assertEquals(listOf(signUp), viewModel.takeEffects())
    }

    @Test
    fun restoreReportsEachOutcome() {
        val viewModel = viewModel<SubscriptionOptionsViewModel>()
        // Each call sends a restore for the same product and returns the effects it produced.
        fun restore(): List<SubscriptionOptionsEffect> {
            viewModel.onEvent(SubscriptionOptionsIntent.RestoreRequested("supporter_monthly"))
            return viewModel.takeEffects()
        }
        // The outcomes follow the setup in order: not signed in fails, signed in with nothing
        // bought reports no subscription, after buying it succeeds, and for another account the
        // purchase is already tied to the first.
        assertEquals(listOf(SubscriptionOptionsEffect.RestoreFailed), restore()) // not signed in
        signIn("alice")
        assertEquals(listOf(SubscriptionOptionsEffect.NoSubscriptionError), restore())
        buyOnPlay("supporter_monthly")
        assertEquals(listOf(SubscriptionOptionsEffect.RestoreSucceeded), restore())
        signIn("bob")
        assertEquals(listOf(SubscriptionOptionsEffect.AlreadyTiedError), restore())
        // Loading is off again after the last restore, which ended with an error.
        assertFalse(viewModel.state.value.isLoading)
    }

    @Test
    fun upgradeVerifiesTheFinishedPurchase() {
        signIn("alice")
        val viewModel = viewModel<SubscriptionUpgradeViewModel>()
        val patron = Subscription("patron_monthly", listOf(Subscription.Item("patron_monthly")))
        viewModel.onEvent(UpgradeIntent.ApplyState(UpgradeParams(mapOf("access_token" to "alice"), patron)))
        // A Purchased status with no info fails verification while the store owns no
        // patron_monthly purchase.
        viewModel.onEvent(UpgradeIntent.PurchaseFinished(PurchaseStatus.Purchased()))
        assertEquals(listOf(UpgradeEffect.Navigate(Navigation.VerificationFailed)), viewModel.takeEffects())

        buyOnPlay("patron_monthly")
        viewModel.onEvent(UpgradeIntent.PurchaseFinished(PurchaseStatus.Purchased()))
        assertEquals(listOf(UpgradeEffect.Navigate(Navigation.Verified)), viewModel.takeEffects())
        // After verification, the state holds the subscription taken from the params.
        assertEquals(patron, viewModel.state.value.subscription)
    }

    @Test
    fun selectTierMarksTheCurrentPlan() {
        signIn("alice")
        buyOnPlay("patron_yearly")
        SubscriptionsBackend.restore(headers, "patron_yearly")
        // Built directly from its two dependencies rather than from the view-model map, so it is
        // idled by hand.
        val viewModel = SelectTierViewModel(singleton.getUserSubscriptionUseCase, singleton.tiersRepository)
        SubscriptionTesting.idle()
        // The plan here is Paid, unlike the Free plan the tier helper loads.
        viewModel.onEvent(SelectTierIntent.Init(TierSelection(Plan(PlanType.Paid, headers), TierStatus.Unavailable)))
        SubscriptionTesting.idle()

        val state = viewModel.state.value
        assertEquals("patron_yearly", state.currentPlanId)
        // Only patron is marked current, because the current plan id patron_yearly belongs to that
        // tier.
        assertEquals(mapOf("supporter" to false, "patron" to true), (state.tiers as Tiers.Loaded).items.associate { it.id to it.isCurrent })
    }
}
