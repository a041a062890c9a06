/*
 * Describes the item being played: its identity, titles, image, description, start and end times,
 * channel details and a list of timed segments. The channel fields can be set after construction
 * through chainable setters. The whole object, segments included, is passed between Android
 * components as a Parcelable. writeToParcel and the CREATOR must keep the same field order,
 * because the parcel holds bare values with no names.
 */
package cz.alvivel.ivysilani.player.domain

import android.os.Parcel
import android.os.Parcelable

class PlaybackMetadata(
    var id: String,
    val title: String,
    val subtitle: String? = null,
    val showId: String?,
    val showTitle: String?,
    val imageUrl: String?,
    val description: String?,
    val startsAt: String?,
    val endsAt: String?,
    var channelLogo: String? = null,
    var channelName: String? = null,
    var channelEncoder: String? = null,
    var indexes: List<PlaybackSegment> = emptyList()
) : Parcelable {

    /**
     * Builds an instance from id and title alone, with every optional field null and no segments.
     */
    constructor(
        id: String,
        title: String
    ) : this(
        id,
        title,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        emptyList()
    )

    /**
     * Sets the field on this same instance and returns it, so setters can be chained; like the two
     * below, it changes the object in place.
     */
    fun withChannelLogo(url: String?): PlaybackMetadata = apply {
        this.channelLogo = url
    }

    fun withChannelName(name: String?): PlaybackMetadata = apply {
        this.channelName = name
    }

    fun withChannelEncoder(encoder: String?): PlaybackMetadata = apply {
        this.channelEncoder = encoder
    }

    /**
     * Joins the two times with a dash, for example "20:00" and "21:00" give "20:00—21:00"; if
     * either time is missing, the result is null.
     */
    fun getTimeInfoFormatted(): String? {
        return if (startsAt != null && endsAt != null) {
            "$startsAt—$endsAt"
        } else null
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(showId)
        dest.writeString(showTitle)
        dest.writeString(imageUrl)
        dest.writeString(description)
        dest.writeString(startsAt)
        dest.writeString(endsAt)
        dest.writeString(channelLogo)
        dest.writeString(channelName)
        dest.writeString(channelEncoder)
        // The segment count is written first so that createFromParcel knows how many segments to
        // read back; each segment then writes its own fields in order.
        dest.writeInt(indexes.size)
        indexes.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PlaybackMetadata> {
        override fun createFromParcel(parcel: Parcel): PlaybackMetadata {
            val id = parcel.readString()
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val showId = parcel.readString()
            val showTitle = parcel.readString()
            val imageUrl = parcel.readString()
            val description = parcel.readString()
            val startsAt = parcel.readString()
            val endsAt = parcel.readString()
            val channelLogo = parcel.readString()
            val channelName = parcel.readString()
            val channelEncoder = parcel.readString()
            val indexesSize = parcel.readInt()
            val indexes = mutableListOf<PlaybackSegment>()
            // A count of zero leaves the list empty.
            for (i in 0 until indexesSize) {
                indexes.add(PlaybackSegment.CREATOR.createFromParcel(parcel))
            }
            // id and title are forced non-null here, so a parcel that carried null for either of
            // them throws when read.
            return PlaybackMetadata(
                id!!,
                title!!,
                subtitle,
                showId,
                showTitle,
                imageUrl,
                description,
                startsAt,
                endsAt,
                channelLogo,
                channelName,
                channelEncoder,
                indexes
            )
        }

        override fun newArray(size: Int): Array<PlaybackMetadata?> = arrayOfNulls(size)
    }
}
