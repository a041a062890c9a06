/*
 * Base type for Nielsen metadata. Subclasses must override getMetadataJson, because calling it on
 * the base throws NotImplementedError.
 */
package cz.alvivel.ivysilani.player.nielsen.data.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

open class NielsenMetadata : Parcelable {
    open fun getMetadataJson(): JSONObject = throw NotImplementedError()

    override fun describeContents(): Int = 0

    /**
     * Only a marker int is written, and createFromParcel reads it back into a plain
     * NielsenMetadata. Subclass fields and the concrete type are therefore lost in a parcel round
     * trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<NielsenMetadata> {
        override fun createFromParcel(parcel: Parcel): NielsenMetadata {
            parcel.readInt()
            return NielsenMetadata()
        }

        override fun newArray(size: Int): Array<NielsenMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<NielsenMetadata> = Creator()
    }
}
