/*
 * Implements Parcelable for the purchase result by hand. writeToParcel first writes a tag (0 for
 * Purchased, 1 for Error, 2 for Cancelled) and then the case's data. CREATOR reads them back in
 * that same order.
 */
package billing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import purchase.PurchaseStore

/** What the purchase screen returns to its caller. */
sealed class PurchaseStatus : Parcelable {
    /** Paid; without info when the store finished with no new purchase (a deferred change). */
    data class Purchased(val info: PurchaseInfo? = null) : PurchaseStatus()
    data class Error(@StringRes val errorMessageId: Int) : PurchaseStatus()
    object Cancelled : PurchaseStatus()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        /**
         * Purchased writes its info as a four-string list in the order sku, token, packageName,
         * store name. A null info writes a null list, which reads back as Purchased(null).
         */
        when (this) {
            is Purchased -> dest.apply { writeInt(0) }.writeStringList(info?.run { listOf(sku, token, packageName, store.name) })
            is Error -> dest.apply { writeInt(1) }.writeInt(errorMessageId)
            Cancelled -> dest.writeInt(2)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PurchaseStatus> {
        /**
         * An unknown tag reads as Cancelled. The list is destructured in write order, and valueOf
         * turns the stored name back into a store. A name with no matching constant throws.
         */
        override fun createFromParcel(source: Parcel): PurchaseStatus = when (source.readInt()) {
            0 -> Purchased(source.createStringArrayList()?.let { (sku, token, packageName, store) ->
                PurchaseInfo(sku, token, packageName, PurchaseStore.valueOf(store))
            })
            1 -> Error(source.readInt())
            else -> Cancelled
        }

        override fun newArray(size: Int) = arrayOfNulls<PurchaseStatus>(size)
    }
}
