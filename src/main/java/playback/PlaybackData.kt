/*
 * Parcels a player's id and its source. The source is written as its media type name, and null
 * stands for Offline.
 */
package playback

import android.os.Parcel
import android.os.Parcelable
import media.MediaType

/** What a player plays: the id of the media or download, and its source. */
class PlaybackData(val id: String, val source: PlaybackSource) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Offline has no media type, so the string written is null; Online(Audio) writes "Audio".
        parcel.writeString((source as? PlaybackSource.Online)?.mediaType?.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaybackData> {
            override fun createFromParcel(parcel: Parcel): PlaybackData {
                val id = parcel.readString()!!
                val mediaType = parcel.readString()
                // The id is read first, matching the write order. A null type gives Offline, and a
                // name that is not a MediaType makes valueOf throw.
                return PlaybackData(id, mediaType?.let { PlaybackSource.Online(MediaType.valueOf(it)) } ?: PlaybackSource.Offline)
            }

            override fun newArray(size: Int) = arrayOfNulls<PlaybackData>(size)
        }
    }
}
