/*
 * Defines the purchase screen's single intent, which carries the activity and an optional request,
 * and its single effect, which carries the resulting status.
 */
package billingmvi

import android.app.Activity
import billing.PurchaseStatus
import billingmodel.PurchaseRequest

sealed class PurchaseIntent {
    class Purchase(val activity: Activity, val request: PurchaseRequest?) : PurchaseIntent()
}

sealed class PurchaseEffect {
    data class StatusChanged(val status: PurchaseStatus) : PurchaseEffect()
}
