/*
 * Shared helpers for the subscription tests. reset clears the store, the backend and all cookies,
 * and each test class calls it before every test because these objects live across tests. signIn
 * writes the cookie the session is derived from, and viewModel builds Hilt view models by hand.
 * buyOnPlay, runPurchase and takeEffects drive the purchase screen and drain a view model's
 * effects, and each idles the main looper so that posted work has run first.
 */
package com.ixlator.wla.android.subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import base.AppViewModelComponent
import base.BaseApplication
import base.BaseViewModel
import base.SingletonComponent
import billingmodel.PurchaseRequest
import billingmvi.PurchaseIntent
import com.ixlator.wla.android.billing.PurchaseActivity
import com.ixlator.wla.sharedlibrary.backend.PlayBillingStore
import com.ixlator.wla.sharedlibrary.backend.SubscriptionsBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared set-up of the subscription tests: the app's components, a signed-in account, a fresh store. */
object SubscriptionTesting {
    /**
     * A getter, read on every access, so it follows the application that Robolectric creates for
     * the current test.
     */
    val singleton: SingletonComponent
        get() = ApplicationProvider.getApplicationContext<BaseApplication>().generatedComponent()

    fun reset() {
        PlayBillingStore.reset()
        SubscriptionsBackend.reset()
        // The null argument means no callback is wanted when the removal completes.
        CookieManager.getInstance().removeAllCookies(null)
    }

    /** The site's login: the access token cookie names the account. */
    fun signIn(account: String) {
        // The cookie is set on the configured domain, with the account string as the token's
        // value.
        CookieManager.getInstance().setCookie("https://${AppConfig.INSTANCE.domain}", "access_token=$account")
    }

    /** A view model as hilt's factory creates it, from the view-model component's map, its collectors started. */
    inline fun <reified T : ViewModel> viewModel(): T =
        (AppViewModelComponent(singleton, SavedStateHandle()).hiltViewModelMap.getValue(T::class.java).get() as T)
            .also { idle() }

    /**
     * A plain Activity that has been set up, used only as the host the purchase intent needs.
     */
    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Buys the SKU on this device's Play account through the purchase screen's view model. */
    fun buyOnPlay(sku: String, isNewPurchase: Boolean = true) {
        PlayBillingStore.setPayment()
        viewModel<com.ixlator.wla.android.billing.mvi.PurchaseViewModel>()
            .onEvent(PurchaseIntent.Purchase(activity(), PurchaseRequest(sku, isNewPurchase)))
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the purchase screen as another screen started it; its result code and data. */
    fun runPurchase(intent: Intent): Pair<Int, Intent?> {
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        idle()
        return shadowOf(purchase).resultCode to shadowOf(purchase).resultIntent
    }

    /** The effects posted so far, taken from the view model. */
    fun <E> BaseViewModel<*, *, E>.takeEffects(): List<E> {
        idle()
        val taken = mutableListOf<E>()
        CoroutineScope(Dispatchers.Unconfined).launch { effects.collect { taken += it } }.cancel()
        return taken
    }
}
