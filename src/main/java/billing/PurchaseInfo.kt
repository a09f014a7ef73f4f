/*
 * Identifies one store purchase; the store defaults to Google.
 */
package billing

import purchase.PurchaseStore

data class PurchaseInfo(
    val sku: String,
    val token: String,
    val packageName: String,
    val store: PurchaseStore = PurchaseStore.Google,
)
