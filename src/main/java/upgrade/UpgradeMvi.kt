/*
 * The intents, one-shot effects and state of the upgrade flow. Intents come in; the state holds
 * the subscription being upgraded and a loading flag; effects ask the screen to navigate, verify a
 * purchase or show an error.
 */
package upgrade

import billing.PurchaseResult
import billing.PurchaseStatus
import model.Navigation
import model.UpgradeParams
import subscription.Subscription

sealed class UpgradeIntent {
    data class ApplyState(val params: UpgradeParams) : UpgradeIntent()
    data class PurchaseFinished(val status: PurchaseStatus) : UpgradeIntent()
    object Dismiss : UpgradeIntent()
    data class VerificationRequested(val sku: String) : UpgradeIntent()
    object Back : UpgradeIntent()
}

sealed class UpgradeEffect {
    data class Navigate(val navigation: Navigation) : UpgradeEffect()
    data class Verify(val purchaseResult: PurchaseResult) : UpgradeEffect()
    data class Error(val code: Int) : UpgradeEffect()
}

data class UpgradeState(val subscription: Subscription?, val isLoading: Boolean)

fun initialUpgradeState() = UpgradeState(null, false)
