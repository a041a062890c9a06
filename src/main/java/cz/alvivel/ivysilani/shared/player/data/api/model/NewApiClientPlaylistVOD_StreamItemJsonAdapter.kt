/*
 * Converts one stream entry between JSON and NewApiClientPlaylistVOD.StreamItem. fromJson reads
 * keys in any order into nullable locals and builds the item only after the closing brace, because
 * only then is it known whether the required url and subtitles appeared. There are two failure
 * paths: a key present with an explicit JSON null fails at once through unexpectedNull, while a
 * key never seen fails after endObject through missingProperty. The subtitle list is handled by
 * Moshi's list adapter, which parses each element as a SubtitleItem.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NewApiClientPlaylistVOD_StreamItemJsonAdapter(moshi: Moshi) : JsonAdapter<NewApiClientPlaylistVOD.StreamItem>() {
    /**
     * Indices 0 to 3 follow this order and must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "audioDescriptionUrl",
        "subtitles",
        "audioDescriptionType",
    )

    /**
     * This non-null adapter is used only for url; the two optional strings go through
     * nullableStringAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "url",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "audioDescriptionUrl",
    )

    private val listOfSubtitleItemAdapter: JsonAdapter<List<NewApiClientPlaylistVOD.SubtitleItem>> =
        moshi.adapter<List<NewApiClientPlaylistVOD.SubtitleItem>>(
            Types.newParameterizedType(List::class.java, NewApiClientPlaylistVOD.SubtitleItem::class.java),
            emptySet(),
            "subtitles",
        )

    /**
     * 56 equals 21 prefix characters plus 34 for the qualified name plus 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("NewApiClientPlaylistVOD.StreamItem").append(')')
    }

    public override fun fromJson(reader: JsonReader): NewApiClientPlaylistVOD.StreamItem {
        var url: kotlin.String? = null
        var audioDescriptionUrl: kotlin.String? = null
        var subtitles: List<NewApiClientPlaylistVOD.SubtitleItem>? = null
        var audioDescriptionType: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once rather than being stored, so a later duplicate
                // key cannot rescue it.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader,
                )
                1 -> audioDescriptionUrl = nullableStringAdapter.fromJson(reader)
                2 -> subtitles = listOfSubtitleItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subtitles",
                    "subtitles",
                    reader,
                )
                3 -> audioDescriptionType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A url or subtitles key that never appeared is still null here and becomes a
        // missingProperty error, while the optional audio description fields may stay null.
        return NewApiClientPlaylistVOD.StreamItem(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            audioDescriptionUrl = audioDescriptionUrl,
            subtitles = subtitles ?: throw Util.missingProperty("subtitles", "subtitles", reader),
            audioDescriptionType = audioDescriptionType,
        )
    }

    /**
     * Both required fields are written through non-null adapters, which matches the constructor's
     * non-null types.
     */
    public override fun toJson(writer: JsonWriter, value_: NewApiClientPlaylistVOD.StreamItem?):
        Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("audioDescriptionUrl")
        nullableStringAdapter.toJson(writer, value_.audioDescriptionUrl)
        writer.name("subtitles")
        listOfSubtitleItemAdapter.toJson(writer, value_.subtitles)
        writer.name("audioDescriptionType")
        nullableStringAdapter.toJson(writer, value_.audioDescriptionType)
        writer.endObject()
    }
}
