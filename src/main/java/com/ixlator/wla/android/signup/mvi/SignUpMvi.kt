/*
 * The sign-up screen's contract: SignUpIntent is what the screen sends in, SignUpState is what it
 * renders, and SignUpEffect holds one-shot actions such as launching a purchase or closing. All
 * three are sealed, so handlers can match every case.
 */
package com.ixlator.wla.android.signup.mvi

import androidx.annotation.StringRes
import billing.PurchaseStatus
import parameters.PurchaseParameters
import tiers.Tier
import tiers.Variant

sealed class SignUpIntent {
    data class Init(val params: PurchaseParameters) : SignUpIntent()
    data class PeriodSelected(val interval: Variant.Interval) : SignUpIntent()
    object TurboRendered : SignUpIntent()
    data class PurchaseResultReceived(val result: PurchaseStatus) : SignUpIntent()
    object BackPressed : SignUpIntent()

    // From checkout.RedirectIntentGenerator: the checkout form was sent, or a page of the site was opened.
    object Submit : SignUpIntent()
    object SiteLinkClicked : SignUpIntent()
}

sealed class SignUpEffect {
    object Close : SignUpEffect()
    object OpenMain : SignUpEffect()
    /**
     * Carries the same PurchaseParameters type that Init brings in.
     */
    data class LaunchPurchase(val params: PurchaseParameters) : SignUpEffect()
    data class ShowTierSelection(val url: String, val tier: Tier, val variant: Variant) : SignUpEffect()
    data class ShowCheckout(val tier: Tier, val variant: Variant) : SignUpEffect()
    data class ShowError(@StringRes val message: Int) : SignUpEffect()
    data class ShowSnackbar(@StringRes val message: Int) : SignUpEffect()
}

sealed class SignUpState {
    object Content : SignUpState()
    object Loading : SignUpState()
    /**
     * error may be null, so an Error state can have no message to show.
     */
    data class Error(val error: Message?) : SignUpState()

    /**
     * Wraps a string resource id so Error holds a typed message.
     */
    data class Message(@StringRes val message: Int)
}
