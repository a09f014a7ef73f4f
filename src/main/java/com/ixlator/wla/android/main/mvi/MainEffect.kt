/*
 * A closed set of one-shot effects; because the class is sealed, a when over MainEffect can cover
 * every case without an else branch.
 */
package com.ixlator.wla.android.main.mvi

import androidx.annotation.StringRes
import subscription.Subscription

/**
 * What MainActivity's handleEffect does; the names are its handlers' (see there). UpgradeEffect
 * carries model.UpgradeParams' two values (web cookies, subscription).
 */
sealed class MainEffect {
    data class MediaEffect(val url: String, val isPremium: Boolean) : MainEffect()
    data class OpenUrl(val url: String) : MainEffect()
    /**
     * Cases without data are singletons compared by identity; the data classes compare by their
     * fields.
     */
    object Logout : MainEffect()
    data class Error(@StringRes val message: Int) : MainEffect()
    data class ManageEffect(val input: Map<String, String>) : MainEffect()
    data class UpgradeEffect(val webCookies: Map<String, String>, val subscription: Subscription) : MainEffect()
    data class OpenExternal(val url: String) : MainEffect()
    object Retry : MainEffect()
    object ObserveAppUpdates : MainEffect()
    data class Progress(val percent: Int) : MainEffect()
    object Cancelled : MainEffect()
    object Unknown : MainEffect()
    object NoInternet : MainEffect()
    object Reset : MainEffect()
    object Finish : MainEffect()
    data class Download(val url: String) : MainEffect()
    data class OpenExternalIntegration(val url: String) : MainEffect()
    object OpenCustomTab : MainEffect()
}
