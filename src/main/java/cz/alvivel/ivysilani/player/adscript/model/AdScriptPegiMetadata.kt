/*
 * Holds six string fields for an item and carries them in a Parcel and in an AdScriptDataObject.
 * Unlike the content metadata, the type key comes from the constructor and there is no live flag.
 */
package cz.alvivel.ivysilani.player.adscript.model

import android.os.Parcel
import android.os.Parcelable

import com.nad.adscriptapiclient.AdScriptDataObject

import timber.log.Timber

class AdScriptPegiMetadata(
    val assetId: String,
    val type: String,
    val length: String,
    val title: String,
    val asmea: String,
    val attribute: String
) : AdScriptMetadata {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(assetId)
        dest.writeString(type)
        dest.writeString(length)
        dest.writeString(title)
        dest.writeString(asmea)
        dest.writeString(attribute)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AdScriptPegiMetadata> {
        override fun createFromParcel(parcel: Parcel): AdScriptPegiMetadata {
            // The strings are read back in the same order writeToParcel wrote them; a null slot
            // makes readString()!! throw.
            return AdScriptPegiMetadata(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdScriptPegiMetadata?> {
            return arrayOfNulls(size)
        }
    }

    override fun toJSONObjectWithLength(): AdScriptDataObject {
        return AdScriptDataObject().apply {
            // If a set call throws, the error is logged and a partially filled object is returned
            // instead of the exception propagating to the manager.
            try {
                set("assetId", assetId)
                set("type", type)
                set("length", length)
                set("title", title)
                set("asmea", asmea)
                set("attribute", attribute)
            } catch (e: Exception) {
                Timber.e(e, "toJSONObject ")
            }
        }
    }
}
