package cz.alvivel.ivysilani.player.adscript.model

import android.os.Parcelable

import com.nad.adscriptapiclient.AdScriptDataObject

/**
 * Metadata of one playlist item as AdScript measures it; carried inside PlayerMedia's parcel.
 */
interface AdScriptMetadata : Parcelable {
    fun toJSONObjectWithLength(): AdScriptDataObject
}
