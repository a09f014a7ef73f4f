/*
 * Carries a purchase's product id and request headers across a parcel: the id is written first,
 * then the headers as a Bundle of strings, and both are read back in that same order.
 */
package parameters

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/** What to buy (a variant's product id) for the account of the headers. */
data class PurchaseParameters(val productId: String, val headers: Map<String, String>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeBundle(Bundle().apply { headers.forEach { (name, value) -> putString(name, value) } })
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android reads to
     * rebuild it from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PurchaseParameters> {
        override fun createFromParcel(source: Parcel) = PurchaseParameters(
            source.readString()!!,
            source.readBundle(PurchaseParameters::class.java.classLoader)!!.let { bundle ->
                bundle.keySet().associateWith { bundle.getString(it)!! }
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<PurchaseParameters>(size)
    }
}
