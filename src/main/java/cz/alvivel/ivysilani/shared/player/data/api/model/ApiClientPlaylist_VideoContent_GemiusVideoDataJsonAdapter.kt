/*
 * Converts the Gemius video data block, whose JSON keys are upper-case names such as "ID", "NAZEV"
 * and "GA", to and from GemiusVideoData with properties id, name, type, source, target, category
 * and ga. Only id is required: a null under "ID" or an absent "ID" key throws, and the error names
 * both spellings. The other six values pass through one nullable string adapter and stay null when
 * absent. Unknown keys are skipped, and toJson writes all seven keys back under their JSON names.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for
 * [ApiClientPlaylist.VideoContent.GemiusVideoData].
 */
class ApiClientPlaylist_VideoContent_GemiusVideoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiClientPlaylist.VideoContent.GemiusVideoData>() {
    /**
     * Index i pairs with branch i in fromJson: ID to id, NAZEV to name, TYP to type, ZDROJ to
     * source, CIL to target, KATEGORIE to category and GA to ga.
     */
    val options: JsonReader.Options = JsonReader.Options.of("ID", "NAZEV", "TYP", "ZDROJ",
            "CIL", "KATEGORIE", "GA")

    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    /**
     * One nullable adapter covers all six optional properties, although its lookup is labelled
     * "name".
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): ApiClientPlaylist.VideoContent.GemiusVideoData {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var source: String? = null
        var target: String? = null
        var category: String? = null
        var ga: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The Kotlin name "id" and the JSON name "ID" are passed separately, so a
                // null-value error reports both.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "ID",
                        reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                3 -> source = nullableStringAdapter.fromJson(reader)
                4 -> target = nullableStringAdapter.fromJson(reader)
                5 -> category = nullableStringAdapter.fromJson(reader)
                6 -> ga = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key such as a lower-case "id" lands here, because matching
                    // is exact, and its value is thrown away.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiClientPlaylist.VideoContent.GemiusVideoData(
            id = id ?: throw Util.missingProperty("id", "ID", reader),
            name = name,
            type = type,
            source = source,
            target = target,
            category = category,
            ga = ga
        )
    }

    /**
     * Rejects a null value, then writes the seven keys in the same order as options so that a
     * round trip through fromJson restores each property.
     */
    override fun toJson(writer: JsonWriter, value_: ApiClientPlaylist.VideoContent.GemiusVideoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        stringAdapter.toJson(writer, value_.id)
        writer.name("NAZEV")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("TYP")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("ZDROJ")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("CIL")
        nullableStringAdapter.toJson(writer, value_.target)
        writer.name("KATEGORIE")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("GA")
        nullableStringAdapter.toJson(writer, value_.ga)
        writer.endObject()
    }

    /**
     * 21 + 46 + 1 = 68 characters, the exact length built here.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("ApiClientPlaylist.VideoContent.GemiusVideoData")
        append(')')
    }
}
