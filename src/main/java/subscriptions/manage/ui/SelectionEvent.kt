/*
 * The result the manage-subscription screen closes with, written to a parcel as one int: the
 * chosen variant index, or -1 for Confirm.
 */
package subscriptions.manage.ui

import android.os.Parcel
import android.os.Parcelable

/** What the manage-subscription screen closes with. */
sealed class SelectionEvent : Parcelable {
    data class VariantIndexSelected(val index: Int) : SelectionEvent()
    object Confirm : SelectionEvent()

    /**
     * Only a non-negative index comes back as VariantIndexSelected, because createFromParcel reads
     * any negative value, including this -1, as Confirm.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt((this as? VariantIndexSelected)?.index ?: -1)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectionEvent> {
        override fun createFromParcel(source: Parcel) = source.readInt().let { if (it < 0) Confirm else VariantIndexSelected(it) }

        override fun newArray(size: Int) = arrayOfNulls<SelectionEvent>(size)
    }
}
