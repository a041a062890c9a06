/*
 * Converts one subtitle track entry to and from a JSON object with "title", "code" and "url".
 * fromJson requires only url: a null url value or a missing url key throws. title and code are
 * passed through the string adapter without any check. Unknown keys are skipped, and toJson writes
 * title, code and url in that order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for
 * [ApiClientPlaylist.VideoContent.Subtitles].
 */
class ApiClientPlaylist_VideoContent_SubtitlesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiClientPlaylist.VideoContent.Subtitles>() {
    /**
     * Position 0 feeds title, 1 feeds code and 2 feeds url in the when of fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("title", "code", "url")

    /**
     * Serves both title and code, neither of which is checked for presence in fromJson.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "url")

    override fun fromJson(reader: JsonReader): ApiClientPlaylist.VideoContent.Subtitles {
        var title: String? = null
        var code: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> code = stringAdapter.fromJson(reader)
                // url is read through the nullable adapter yet is still required, both here and
                // after endObject.
                2 -> url = nullableStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Discards an unknown key and its value so parsing continues with the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"url":"u"} only, title and code reach the constructor as null while url is "u".
        return ApiClientPlaylist.VideoContent.Subtitles(
            title = title,
            code = code,
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * A null value throws; writing then follows the order title, code, url.
     */
    override fun toJson(writer: JsonWriter, value_: ApiClientPlaylist.VideoContent.Subtitles?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 21 + 40 + 1 = 62 characters, the exact output length.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("ApiClientPlaylist.VideoContent.Subtitles")
        append(')')
    }
}
