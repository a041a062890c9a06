/*
 * Wraps an episode identifier string as a ContentId that can travel through an Android Parcel and
 * be converted to an on-demand video id for playback. The parcel holds just the one string.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

data class EpisodeId(override val value: String) : ContentId(value) {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
  }

  override fun toVideoId(): VideoId {
    return VideoId.VodMediaExternalVideoId(value)
  }

  companion object CREATOR : Parcelable.Creator<EpisodeId> {
    override fun createFromParcel(parcel: Parcel): EpisodeId {
      // Reads back the single string written by writeToParcel; a null string at this position
      // throws a NullPointerException.
      return EpisodeId(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<EpisodeId?> {
      return arrayOfNulls(size)
    }
  }
}
