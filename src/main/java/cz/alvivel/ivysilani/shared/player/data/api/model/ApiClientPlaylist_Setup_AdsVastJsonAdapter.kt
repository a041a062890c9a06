/*
 * Converts the AdsVast setup object to and from a JSON object with optional "preRoll" and
 * "postRoll" string lists. Reading matches each key against options and decodes both values
 * through one shared list adapter. It skips unrecognised keys and builds the object once the
 * closing brace is consumed. Writing emits both keys in that fixed order through the same adapter.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JsonAdapter for [ApiClientPlaylist.Setup.AdsVast].
 */
class ApiClientPlaylist_Setup_AdsVastJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiClientPlaylist.Setup.AdsVast>() {
    /**
     * Positions matter: index 0 feeds preRoll and index 1 feeds postRoll in the when of fromJson,
     * so reordering these names swaps the two fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("preRoll", "postRoll")

    /**
     * The same adapter is reused for postRoll; the "preRoll" argument only labels the lookup.
     */
    val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
	"preRoll")

    override fun fromJson(reader: JsonReader): ApiClientPlaylist.Setup.AdsVast {
        var preRoll: List<String>? = null
        var postRoll: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last one wins, and an
            // absent key leaves its local at null.
            when (reader.selectName(options)) {
                0 -> preRoll = stringListAdapter.fromJson(reader)
                1 -> postRoll = stringListAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed: skipName consumes the unknown key and skipValue its
                    // whole value, nested or not, so the next hasNext sees the following name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiClientPlaylist.Setup.AdsVast(
            preRoll = preRoll,
            postRoll = postRoll
        )
    }

    /**
     * A null value is rejected here, so callers that need to write null must use the nullSafe
     * wrapper that the message names.
     */
    override fun toJson(writer: JsonWriter, value_: ApiClientPlaylist.Setup.AdsVast?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preRoll")
        stringListAdapter.toJson(writer, value_.preRoll)
        writer.name("postRoll")
        stringListAdapter.toJson(writer, value_.postRoll)
        writer.endObject()
    }

    /**
     * The capacity fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 31 for the
     * type name and 1 for ')' make 53.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ApiClientPlaylist.Setup.AdsVast").append(')') }
}
