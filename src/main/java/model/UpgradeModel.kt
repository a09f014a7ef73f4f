/*
 * Declares the upgrade sheet's navigation targets and its launch parameters, which travel as a
 * Parcelable.
 */
package model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import subscription.Subscription

/** Where the upgrade sheet goes next. */
enum class Navigation { Verified, VerificationFailed, Close }

/** What the upgrade sheet is opened with: the site's cookies and the subscription it offers. */
data class UpgradeParams(val webCookies: Map<String, String>, val subscription: Subscription) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written in order: the cookies as a Bundle of strings, then the product id, then the item
        // SKUs.
        dest.writeBundle(Bundle().apply { webCookies.forEach { (name, value) -> putString(name, value) } })
        dest.writeString(subscription.productId)
        dest.writeStringList(subscription.items.map { it.sku })
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UpgradeParams> {
        /**
         * Reading must follow the write order. Items come back with only their SKU, and a null
         * bundle, cookie value or string throws.
         */
        override fun createFromParcel(source: Parcel) = UpgradeParams(
            source.readBundle(UpgradeParams::class.java.classLoader)!!.let { bundle ->
                bundle.keySet().associateWith { bundle.getString(it)!! }
            },
            Subscription(source.readString()!!, source.createStringArrayList()!!.map { Subscription.Item(it) }),
        )

        override fun newArray(size: Int) = arrayOfNulls<UpgradeParams>(size)
    }
}
