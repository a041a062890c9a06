/*
 * A titled time slice with a start, a duration and an optional image. It is passed through parcels
 * field by field, read back by createFromParcel in the same order that writeToParcel writes.
 */
package cz.alvivel.ivysilani.player.domain

import android.os.Parcel
import android.os.Parcelable

data class PlaybackSegment(
    val startTime: Long,
    val duration: Long,
    val title: String,
    val imageUrl: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
        dest.writeLong(duration)
        dest.writeString(title)
        dest.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<PlaybackSegment> {
        /**
         * title is forced non-null, so a parcel holding a null title throws when read.
         */
        override fun createFromParcel(parcel: Parcel): PlaybackSegment {
            return PlaybackSegment(
                startTime = parcel.readLong(),
                duration = parcel.readLong(),
                title = parcel.readString()!!,
                imageUrl = parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<PlaybackSegment?> = arrayOfNulls(size)
    }
}
