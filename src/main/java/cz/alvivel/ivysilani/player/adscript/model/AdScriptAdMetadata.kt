/*
 * Defines a metadata type with no fields; it is parcelled as a single int, which createFromParcel
 * reads back and discards before building a new empty instance.
 */
package cz.alvivel.ivysilani.player.adscript.model

import android.os.Parcel
import android.os.Parcelable

import com.nad.adscriptapiclient.AdScriptDataObject

class AdScriptAdMetadata() : AdScriptMetadata {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toJSONObjectWithLength(): AdScriptDataObject {

        TODO("Not yet implemented")
    }

    companion object CREATOR : Parcelable.Creator<AdScriptAdMetadata> {
        override fun createFromParcel(parcel: Parcel): AdScriptAdMetadata {
            // Exactly one int is read, matching writeToParcel, so the parcel position stays in
            // step.
            parcel.readInt()
            return AdScriptAdMetadata()
        }

        override fun newArray(size: Int): Array<AdScriptAdMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
