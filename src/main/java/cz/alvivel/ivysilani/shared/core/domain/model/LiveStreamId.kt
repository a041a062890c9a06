package cz.alvivel.ivysilani.shared.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

/**
 * Wraps a live stream identifier string as a ContentId that can travel through an Android Parcel
 * and be converted to a live video id for playback. The parcel holds just the one string.
 */
data class LiveStreamId(override val value: String) : ContentId(value) {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(value)
  }

  override fun toVideoId(): VideoId {
    return VideoId.LiveVideoId(value)
  }

  companion object CREATOR : Parcelable.Creator<LiveStreamId> {
    override fun createFromParcel(parcel: Parcel): LiveStreamId {
      // Reads back the single string written by writeToParcel; a null string at this position
      // throws a NullPointerException.
      return LiveStreamId(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<LiveStreamId?> {
      return arrayOfNulls(size)
    }
  }
}
