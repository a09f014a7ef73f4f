/*
 * Carries a URL and a premium flag between components as a Parcelable.
 */
package navigation

import android.os.Parcel
import android.os.Parcelable

/** MainActivity's PARAMS extra: a URL to open, and whether it is premium media (which restarts the task). */
data class ExternalIntegrationParams(val url: String, val isPremium: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // The flag goes as an int, 1 or 0; reading treats any value but 1 as false.
        dest.writeInt(if (isPremium) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ExternalIntegrationParams> {
        override fun createFromParcel(source: Parcel) =
            ExternalIntegrationParams(source.readString()!!, source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<ExternalIntegrationParams>(size)
    }
}
