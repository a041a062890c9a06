/*
 * Reads and writes ApiClientPlaylist.Setup as a JSON object with five optional keys. Unlike the
 * playlist adapter it has no required checks: every property is nullable, so a missing key or a
 * JSON null leaves that property null. One String adapter serves title, description and
 * previewImageUrl, while gemius and vast use their own classes' adapters.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiClientPlaylist_SetupJsonAdapter(moshi: Moshi) : JsonAdapter<ApiClientPlaylist.Setup>() {
    /**
     * The indices 0 to 4 follow this order and must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "previewImageUrl",
            "gemius", "vast")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "title")

    private val gemiusConfigAdapter: JsonAdapter<ApiClientPlaylist.Setup.GemiusConfig> =
            moshi.adapter(ApiClientPlaylist.Setup.GemiusConfig::class.java, setOf(), "gemius")

    private val adsVastAdapter: JsonAdapter<ApiClientPlaylist.Setup.AdsVast> =
            moshi.adapter(ApiClientPlaylist.Setup.AdsVast::class.java, setOf(), "vast")

    override fun fromJson(reader: JsonReader): ApiClientPlaylist.Setup {
        var title: String? = null
        var description: String? = null
        var previewImageUrl: String? = null
        var gemius: ApiClientPlaylist.Setup.GemiusConfig? = null
        var vast: ApiClientPlaylist.Setup.AdsVast? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names yield -1 and are skipped with their values, and a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> description = stringAdapter.fromJson(reader)
                2 -> previewImageUrl = stringAdapter.fromJson(reader)
                3 -> gemius = gemiusConfigAdapter.fromJson(reader)
                4 -> vast = adsVastAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"x","extra":1} gives a Setup whose title is "x" and whose other
        // four properties are null, with "extra" skipped.
        return ApiClientPlaylist.Setup(
                title = title,
                description = description,
                previewImageUrl = previewImageUrl,
                gemius = gemius,
                vast = vast
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiClientPlaylist.Setup?) {
        if (value == null) {
            // Only the top-level value must be non-null; null properties are handed to the
            // delegate adapters as they are.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in a fixed order whatever their values are. Whether null
        // values appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("previewImageUrl")
        stringAdapter.toJson(writer, value.previewImageUrl)
        writer.name("gemius")
        gemiusConfigAdapter.toJson(writer, value.gemius)
        writer.name("vast")
        adsVastAdapter.toJson(writer, value.vast)
        writer.endObject()
    }

    /**
     * 45 is the exact length: 21 for "GeneratedJsonAdapter(", 23 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("ApiClientPlaylist.Setup").append(')')
        }
}
