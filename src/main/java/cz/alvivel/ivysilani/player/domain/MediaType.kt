package cz.alvivel.ivysilani.player.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of stream a playlist item is. PlayerMedia writes it inline (by name) into its parcel and
 * reads it back with createFromParcel.
 */
enum class MediaType : Parcelable {
    LIVE, TIMESHIFT, VOD, TRAILER, PEGI;

    /**
     * Items with a fixed length that play from their own start, as opposed to the live and
     * timeshift streams.
     */
    fun isVodBased(): Boolean = this == VOD || this == TRAILER || this == PEGI

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object : Parcelable.Creator<MediaType> {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaType> = this

        override fun createFromParcel(parcel: Parcel): MediaType = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<MediaType?> = arrayOfNulls(size)

        /**
         * The seek back and forward step: 10 s on the live and timeshift streams (their analytics
         * report 10 s seeks), 15 s on the others, as in the audio-only player.
         */
        fun MediaType.getSeekMsValue(): Long = when (this) {
            LIVE, TIMESHIFT -> 10_000L
            VOD, TRAILER, PEGI -> 15_000L
        }

        @JvmName("seekMsValueOf")
        fun getSeekMsValue(mediaType: MediaType): Long = mediaType.getSeekMsValue()
    }
}
