/*
 * Describes one segment of an episode, bounded by startTime and stopTime within a total duration,
 * together with its episode and show identity, and lets it travel through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel stores values in sequence with no field names.
 */
package cz.alvivel.ivysilani.features.episode.domain.model

import android.os.Parcel
import android.os.Parcelable
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import java.time.Duration
import kotlinx.parcelize.parcelableCreator

data class VideoIndex(
    val id: String,
    val episodeId: EpisodeId,
    val showId: ShowId,
    val showTitle: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val duration: Duration,
    val startTime: Duration,
    val stopTime: Duration,
    val visibleInPlayer: Boolean
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The nested ids are written by their own Parcelable writers, and the matching creators read
     * them back at the same position; the Durations are stored as Serializable values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            episodeId.writeToParcel(parcel, flags)
            showId.writeToParcel(parcel, flags)
            writeString(showTitle)
            writeString(title)
            writeString(description)
            writeString(imageUrl)
            writeSerializable(duration)
            writeSerializable(startTime)
            writeSerializable(stopTime)
            // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (visibleInPlayer) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoIndex> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            VideoIndex(
                id = readString()!!,
                episodeId = EpisodeId.CREATOR.createFromParcel(this),
                showId = parcelableCreator<ShowId>().createFromParcel(this),
                showTitle = readString()!!,
                title = readString()!!,
                description = readString(),
                imageUrl = readString(),
                duration = readSerializable() as Duration,
                startTime = readSerializable() as Duration,
                stopTime = readSerializable() as Duration,
                visibleInPlayer = readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoIndex>(size)
    }
}
