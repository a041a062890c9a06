/*
 * Converts the Gemius setup config to and from a JSON object whose upper-case keys "IDENTIFIER",
 * "PREFIX" and "HITCOLLECTOR" map to identifier, prefix and hitCollector. One string adapter
 * decodes and encodes all three values. fromJson collects them in locals, skips unrecognised keys
 * and hands whatever it found to the constructor. toJson writes the three keys back in the same
 * order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JsonAdapter for
 * [ApiClientPlaylist.Setup.GemiusConfig].
 */
class ApiClientPlaylist_Setup_GemiusConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiClientPlaylist.Setup.GemiusConfig>() {
    /**
     * Names are matched exactly as written, in upper case, and their positions 0 to 2 select the
     * branches of the when in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("IDENTIFIER", "PREFIX",
            "HITCOLLECTOR")

    /**
     * One adapter serves all three properties, although its lookup is labelled "identifier".
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "identifier")

    override fun fromJson(reader: JsonReader): ApiClientPlaylist.Setup.GemiusConfig {
        var identifier: String? = null
        var prefix: String? = null
        var hitCollector: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // None of the three keys is checked for presence, so an empty object {} produces a
            // config whose three properties are all null.
            when (reader.selectName(options)) {
                0 -> identifier = stringAdapter.fromJson(reader)
                1 -> prefix = stringAdapter.fromJson(reader)
                2 -> hitCollector = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their values are discarded together so the loop stays
                    // aligned on name/value pairs.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiClientPlaylist.Setup.GemiusConfig(
            identifier = identifier,
            prefix = prefix,
            hitCollector = hitCollector
        )
    }

    /**
     * Passing null throws instead of writing a JSON null; the nullSafe wrapper handles that case.
     */
    override fun toJson(writer: JsonWriter, value_: ApiClientPlaylist.Setup.GemiusConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IDENTIFIER")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("PREFIX")
        stringAdapter.toJson(writer, value_.prefix)
        writer.name("HITCOLLECTOR")
        stringAdapter.toJson(writer, value_.hitCollector)
        writer.endObject()
    }

    /**
     * 21 + 36 + 1 = 58 characters, the exact length of the string built below.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("ApiClientPlaylist.Setup.GemiusConfig").append(')')
    }
}
