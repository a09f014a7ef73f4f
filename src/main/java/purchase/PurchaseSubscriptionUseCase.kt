/*
 * Maps Play Billing response codes to OutcomeResult values. A SKU lookup or a launch each returns
 * one result on a cold flow. The purchases themselves come back only through the callback that
 * connect registers, which pushes them onto purchaseResults.
 */
package purchase

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.ixlator.wla.sharedlibrary.backend.PlayBillingStore
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.BillingError
import com.ixlator.wla.sharedlibrary.inapppurchases.domain.model.PurchaseError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import outcome.OutcomeResult
import purchaseresult.PurchaseResult

/** Play billing: SKU lookup, purchase and change flows, and the purchases they end with. */
class PurchaseSubscriptionUseCase {

    /**
     * Holds up to eight results for slow collectors; there is no replay, so results sent before
     * collection starts are lost.
     */
    private val results = MutableSharedFlow<OutcomeResult<PurchaseError, PurchaseResult>>(extraBufferCapacity = 8)

    fun connect() {
        PlayBillingStore.connect { code, purchases -> results.tryEmit(purchaseResult(code, purchases)) }
    }

    fun purchaseResults(): Flow<OutcomeResult<PurchaseError, PurchaseResult>> = results

    /**
     * Each collection asks the store again. Details that are found win whatever the code, and
     * missing details turn the code into a BillingError.
     */
    fun getSkuDetails(sku: String): Flow<OutcomeResult<BillingError, SkuDetails>> = flow {
        val (code, skuDetails) = PlayBillingStore.skuDetails(sku)
        emit(if (skuDetails != null) OutcomeResult.Success(skuDetails) else OutcomeResult.Failure(billingError(code, sku)))
    }

    /**
     * The single value says only whether the flow started; the purchase result arrives on
     * purchaseResults.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails): Flow<OutcomeResult<BillingError, Unit>> = flow {
        emit(launch(skuDetails, replacing = false))
    }

    /** Starts at once; its outcome arrives through purchaseResults like a new purchase's. */
    fun updateSubscription(activity: Activity, skuDetails: SkuDetails) {
        // The result of the launch is discarded here.
        launch(skuDetails, replacing = true)
    }

    private fun launch(skuDetails: SkuDetails, replacing: Boolean): OutcomeResult<BillingError, Unit> {
        val code = PlayBillingStore.launchBillingFlow(skuDetails.sku, replacing)
        return if (code == BillingResponseCode.OK) OutcomeResult.Success(Unit) else OutcomeResult.Failure(billingError(code, skuDetails.sku))
    }

    /**
     * For example, ITEM_UNAVAILABLE becomes IncorrectSkuProvided with the sku, and any code not
     * listed is kept in Unhandled.
     */
    private fun billingError(code: Int, sku: String): BillingError = when (code) {
        BillingResponseCode.BILLING_UNAVAILABLE, BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingError.BillingNotSupported
        BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingResponseCode.SERVICE_TIMEOUT -> BillingError.ConnectionError
        BillingResponseCode.ITEM_UNAVAILABLE -> BillingError.IncorrectSkuProvided(sku)
        else -> BillingError.Unhandled(code)
    }

    /**
     * Codes other than OK become PurchaseError values; disconnection, unavailability and timeout
     * all map to ConnectionError.
     */
    private fun purchaseResult(code: Int, purchases: List<Purchase>?): OutcomeResult<PurchaseError, PurchaseResult> =
        when (code) {
            // OK needs exactly one purchase: an empty list means NoPurchase, and two purchases
            // give PurchaseListHasIncorrectSize(2).
            BillingResponseCode.OK -> when {
                purchases == null -> OutcomeResult.Failure(PurchaseError.PurchaseListIsNullDespiteStatusOK)
                purchases.isEmpty() -> OutcomeResult.Success(PurchaseResult.NoPurchase)
                purchases.size == 1 -> OutcomeResult.Success(PurchaseResult.Purchased(purchases.single()))
                else -> OutcomeResult.Failure(PurchaseError.PurchaseListHasIncorrectSize(purchases.size))
            }
            BillingResponseCode.USER_CANCELED -> OutcomeResult.Failure(PurchaseError.UserCancelled)
            BillingResponseCode.ITEM_ALREADY_OWNED -> OutcomeResult.Failure(PurchaseError.AlreadySubscribed)
            BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.SERVICE_TIMEOUT -> OutcomeResult.Failure(PurchaseError.ConnectionError)
            else -> OutcomeResult.Failure(PurchaseError.Unhandled("Purchase failed", code))
        }
}
