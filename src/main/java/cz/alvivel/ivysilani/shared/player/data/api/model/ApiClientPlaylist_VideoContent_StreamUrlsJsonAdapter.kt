/*
 * Converts a video's set of stream URLs to and from a JSON object with "main", "timeshift" and
 * "audioDescription". fromJson requires main, rejecting it both when the key holds null and when
 * it never appears. timeshift and audioDescription may be absent or null. Unknown keys are
 * skipped, and toJson writes all three keys in options order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for
 * [ApiClientPlaylist.VideoContent.StreamUrls].
 */
class ApiClientPlaylist_VideoContent_StreamUrlsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiClientPlaylist.VideoContent.StreamUrls>() {
    val options: JsonReader.Options = JsonReader.Options.of("main", "timeshift",
            "audioDescription")

    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "main")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "timeshift")

    override fun fromJson(reader: JsonReader): ApiClientPlaylist.VideoContent.StreamUrls {
        var main: String? = null
        var timeshift: String? = null
        var audioDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"main":null} throws here, whereas {"timeshift":"t"} finishes the loop with main
                // still null and throws missingProperty in the constructor call below.
                0 -> main = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("main",
                        "main", reader)
                1 -> timeshift = nullableStringAdapter.fromJson(reader)
                2 -> audioDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skips the unknown key together with its value so the next iteration starts
                    // on a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiClientPlaylist.VideoContent.StreamUrls(
            main = main ?: throw Util.missingProperty("main", "main", reader),
            timeshift = timeshift,
            audioDescription = audioDescription
        )
    }

    /**
     * Null is refused rather than written; the nullSafe wrapper is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: ApiClientPlaylist.VideoContent.StreamUrls?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("main")
        stringAdapter.toJson(writer, value_.main)
        writer.name("timeshift")
        nullableStringAdapter.toJson(writer, value_.timeshift)
        writer.name("audioDescription")
        nullableStringAdapter.toJson(writer, value_.audioDescription)
        writer.endObject()
    }

    /**
     * 21 + 41 + 1 = 63 characters for the string built below.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("ApiClientPlaylist.VideoContent.StreamUrls")
        append(')')
    }
}
