/*
 * Holds the fields that describe a content item and carries them in two forms. One is a Parcel,
 * where writeToParcel and createFromParcel must keep the same field order; the other is an
 * AdScriptDataObject whose keys go along with the collector's events. The type key is always set
 * to content.
 */
package cz.alvivel.ivysilani.player.adscript.model

import android.os.Parcel
import android.os.Parcelable

import com.nad.adscriptapiclient.AdScriptDataObject

import timber.log.Timber

class AdScriptContentMetadata(
    val live: Boolean,
    val assetid: String,
    val program: String,
    val title: String,
    val crossId: String,
    val channelId: String,
    val length: String,
    val attribute: String
) : AdScriptMetadata {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is written as 1 or 0 and read back as non-zero.
        dest.writeInt(if (live) 1 else 0)
        dest.writeString(assetid)
        dest.writeString(program)
        dest.writeString(title)
        dest.writeString(crossId)
        dest.writeString(channelId)
        dest.writeString(length)
        dest.writeString(attribute)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdScriptContentMetadata> {
        override fun createFromParcel(parcel: Parcel): AdScriptContentMetadata {
            // The arguments are read in the order writeToParcel wrote them; each readString()!!
            // throws if that slot holds null.
            return AdScriptContentMetadata(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdScriptContentMetadata?> {
            return arrayOfNulls(size)
        }
    }

    override fun toJSONObjectWithLength(): AdScriptDataObject {
        return AdScriptDataObject().apply {
            // If a set call throws, the error is logged and the object is returned with only the
            // keys set before the failure.
            try {
                set("assetId", assetid)
                set("type", "content")
                set("program", program)
                set("title", title)
                set("crossId", crossId)
                set("length", length)
                set("livestream", live)
                set("channelId", channelId)
                set("attribute", attribute)
            } catch (e: Exception) {
                Timber.e(e, "toJSONObject ")
            }
        }
    }
}
