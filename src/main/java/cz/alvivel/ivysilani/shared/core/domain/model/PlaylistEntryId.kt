/*
 * Wraps a playlist entry identifier string as a ContentId that can travel through an Android
 * Parcel as a single string.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId

data class PlaylistEntryId(override val value: String) : ContentId(value) {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // createFromParcel reads exactly this one string back, so both sides must keep the same
    // contents and order.
    parcel.writeString(value)
  }

  override fun toVideoId(): VideoId {
    TODO("Not yet implemented")
  }

  companion object CREATOR : Parcelable.Creator<PlaylistEntryId> {
    override fun createFromParcel(parcel: Parcel): PlaylistEntryId {
      // A null string at this position throws a NullPointerException.
      return PlaylistEntryId(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<PlaylistEntryId?> {
      return arrayOfNulls(size)
    }
  }
}
