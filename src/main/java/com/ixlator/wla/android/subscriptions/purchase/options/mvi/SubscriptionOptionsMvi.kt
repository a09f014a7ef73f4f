/*
 * The subscription options screen's contract. It has intents for loaded products, the two error
 * buttons and a restore request, one-shot effects for restore outcomes and errors, and a state of
 * two flags.
 */
package com.ixlator.wla.android.subscriptions.purchase.options.mvi

import androidx.annotation.StringRes

sealed class SubscriptionOptionsIntent {
    /**
     * products may be null, a separate case from an empty map.
     */
    data class ProductsLoaded(val products: Map<String, String>?) : SubscriptionOptionsIntent()
    object NoSubscriptionClicked : SubscriptionOptionsIntent()
    object AlreadyTiedClicked : SubscriptionOptionsIntent()
    data class RestoreRequested(val productId: String) : SubscriptionOptionsIntent()
}

sealed class SubscriptionOptionsEffect {
    object RestoreSucceeded : SubscriptionOptionsEffect()
    object NoSubscriptionError : SubscriptionOptionsEffect()
    object AlreadyTiedError : SubscriptionOptionsEffect()
    object RestoreFailed : SubscriptionOptionsEffect()
    data class ShowError(@StringRes val message: Int) : SubscriptionOptionsEffect()
}

data class SubscriptionOptionsState(val isLoading: Boolean, val optionsEnabled: Boolean)

object SubscriptionOptionsInitialState {
    /**
     * Starts idle with options disabled, so nothing can be picked until a later state enables
     * them.
     */
    fun create() = SubscriptionOptionsState(isLoading = false, optionsEnabled = false)
}
