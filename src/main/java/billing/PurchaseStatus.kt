package billing

import androidx.annotation.StringRes

/** What the purchase screen returns to its caller. */
sealed class PurchaseStatus {
    /** Paid; without info when the store finished with no new purchase (a deferred change). */
    data class Purchased(val info: PurchaseInfo? = null) : PurchaseStatus()
    data class Error(@StringRes val errorMessageId: Int) : PurchaseStatus()
    object Cancelled : PurchaseStatus()
}
