/*
 * Parcels the request field by field so it can travel in an intent extra.
 */
package billingmodel

import android.os.Parcel
import android.os.Parcelable

/** What the purchase screen buys: a new subscription, or a change of the current one. */
data class PurchaseRequest(val sku: String, val isNewPurchase: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        dest.writeInt(if (isNewPurchase) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PurchaseRequest> {
        /**
         * Reads the fields in write order: sku, then the flag. Any value other than 1 reads as
         * false, and a null sku throws NullPointerException.
         */
        override fun createFromParcel(source: Parcel) = PurchaseRequest(source.readString()!!, source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<PurchaseRequest>(size)
    }
}
