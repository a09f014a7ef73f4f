/*
 * Actions flow into the manage subscription handling, and effects come back as one-off UI commands
 * such as messages, purchase launches, sign-up or closing with a selection.
 */
package subscriptions.manage

import androidx.annotation.StringRes
import billing.PurchaseStatus
import subscriptions.manage.ui.SelectionEvent
import tiers.Tier
import tiers.Variant

sealed class ManageSubscriptionAction {
    /** The user picked a variant; without in-app purchases enabled it is bought on the web. */
    data class TierVariantSelected(
        val tier: Tier,
        val variant: Variant,
        val selections: List<Int>,
        val isEnabled: Boolean,
    ) : ManageSubscriptionAction()

    /** The purchase screen's result; null when it closed without one. */
    data class PurchaseResult(val result: PurchaseStatus?) : ManageSubscriptionAction()
}

sealed class ManageEffect {
    object ShowError : ManageEffect()
    object ShowNoConnection : ManageEffect()
    object ShowPurchaseFailed : ManageEffect()
    object ShowSubscriptionChanged : ManageEffect()
    data class ShowMessage(@StringRes val messageId: Int) : ManageEffect()
    data class Close(val result: SelectionEvent) : ManageEffect()
    /**
     * LaunchPurchase and LaunchPurchaseFailed both carry only the product id.
     */
    data class LaunchPurchase(val productId: String) : ManageEffect()
    data class LaunchPurchaseFailed(val productId: String) : ManageEffect()
    /**
     * Carries a product id and headers, the same pair of fields that PurchaseParameters parcels.
     */
    data class StartSignUp(val productId: String, val headers: Map<String, String>) : ManageEffect()
}
