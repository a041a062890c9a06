/*
 * Converts NewApiClientPlaylist to and from JSON one field at a time. fromJson matches each key
 * against a fixed name table and hands each value to a per-type adapter taken from Moshi. It
 * checks the required fields only after the whole object has been read. toJson writes all seven
 * keys in a fixed order. The sub-adapters are looked up once, when the adapter is built, and are
 * reused on every call.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class NewApiClientPlaylistJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewApiClientPlaylist>() {
    /**
     * The order here must match the when branches in fromJson. selectName returns the position of
     * the key, so "title" gives 2, and it returns -1 for any key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "assetId", "title", "previewTrackBaseUrl",
            "previewImageUrl", "streamUrls", "analytics")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * This is typed as nullable so optional fields can take a JSON null. The id field uses the
     * non-null instance instead and rejects null itself in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "assetId")

    private val streamUrlsAdapter: JsonAdapter<NewApiClientPlaylist.StreamUrls> =
            moshi.adapter(NewApiClientPlaylist.StreamUrls::class.java, emptySet(), "streamUrls")

    private val analyticsAdapter: JsonAdapter<NewApiClientPlaylist.Analytics> =
            moshi.adapter(NewApiClientPlaylist.Analytics::class.java, emptySet(), "analytics")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NewApiClientPlaylist").append(')')
    }

    override fun fromJson(reader: JsonReader): NewApiClientPlaylist {
        var id: String? = null
        var assetId: String? = null
        var title: String? = null
        var previewTrackBaseUrl: String? = null
        var previewImageUrl: String? = null
        var streamUrls: NewApiClientPlaylist.StreamUrls? = null
        var analytics: NewApiClientPlaylist.Analytics? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws at once, with the reader's path in the error, instead
                // of waiting for the missing-field check after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                reader)
                1 -> assetId = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> previewTrackBaseUrl = nullableStringAdapter.fromJson(reader)
                4 -> previewImageUrl = nullableStringAdapter.fromJson(reader)
                5 -> streamUrls = streamUrlsAdapter.fromJson(reader) ?: throw
                unexpectedNull("streamUrls", "streamUrls", reader)
                6 -> analytics = analyticsAdapter.fromJson(reader) ?: throw unexpectedNull(
                "analytics", "analytics", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after endObject, so a missing id is reported after the
        // object has been fully consumed. If a key appears twice, the later value overwrites the
        // earlier one.
        reader.endObject()
        // For example, {"id":"a","streamUrls":{...},"analytics":{...}} gives null for assetId,
        // title and both preview URLs, because these locals keep their null start values.
        return NewApiClientPlaylist(
                id = id ?: throw missingProperty("id", "id", reader),
                assetId = assetId,
                title = title,
                previewTrackBaseUrl = previewTrackBaseUrl,
                previewImageUrl = previewImageUrl,
                streamUrls = streamUrls ?: throw missingProperty("streamUrls", "streamUrls",
                reader),
                analytics = analytics ?: throw missingProperty("analytics", "analytics", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewApiClientPlaylist?) {
        // Only non-null values can be written here. A caller that may pass null must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("assetId")
        // The name is always sent to the writer, even for a null value. The writer's
        // serializeNulls setting decides whether the key appears with null or is left out.
        nullableStringAdapter.toJson(writer, value.assetId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("previewTrackBaseUrl")
        nullableStringAdapter.toJson(writer, value.previewTrackBaseUrl)
        writer.name("previewImageUrl")
        nullableStringAdapter.toJson(writer, value.previewImageUrl)
        writer.name("streamUrls")
        streamUrlsAdapter.toJson(writer, value.streamUrls)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }
}
