/*
 * Converts one subtitle file entry between JSON and NewApiClientPlaylistVOD.SubtitleFile, where
 * both url and format are required strings. fromJson fills two nullable locals and skips unknown
 * keys. It throws unexpectedNull on an explicit null, and throws missingProperty after the object
 * closes if either key never appeared. toJson writes url and then format.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NewApiClientPlaylistVOD_SubtitleFileJsonAdapter(moshi: Moshi) : JsonAdapter<NewApiClientPlaylistVOD.SubtitleFile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "format")

    /**
     * The single non-null String adapter serves both url and format, even though it was looked up
     * under the name url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "url",
    )

    /**
     * 58 is the exact length: 21 for the prefix, 36 for the qualified name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("NewApiClientPlaylistVOD.SubtitleFile").append(')')
    }

    public override fun fromJson(reader: JsonReader): NewApiClientPlaylistVOD.SubtitleFile {
        var url: kotlin.String? = null
        var format: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader,
                )
                1 -> format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "format",
                    "format",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"url":"a"} reaches this point with format still null and fails here,
        // naming format as the missing property.
        return NewApiClientPlaylistVOD.SubtitleFile(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            format = format ?: throw Util.missingProperty("format", "format", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NewApiClientPlaylistVOD.SubtitleFile?):
        Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("format")
        stringAdapter.toJson(writer, value_.format)
        writer.endObject()
    }
}
