/*
 * Reads and writes the analytics wrapper object, whose only known key is nielsen. It passes that
 * value to the Nielsen adapter that Moshi supplies at construction. Other keys are skipped on
 * read, and reading fails if nielsen is null or absent.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class NewApiClientPlaylist_AnalyticsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewApiClientPlaylist.Analytics>() {
    /**
     * selectName gives 0 for "nielsen" and -1 for any other key, which matches the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nielsen")

    private val nielsenAnalyticsAdapter: JsonAdapter<NewApiClientPlaylist.NielsenAnalytics> =
            moshi.adapter(NewApiClientPlaylist.NielsenAnalytics::class.java, emptySet(),
            "nielsen")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("NewApiClientPlaylist.Analytics").append(')')
    }

    override fun fromJson(reader: JsonReader): NewApiClientPlaylist.Analytics {
        var nielsen: NewApiClientPlaylist.NielsenAnalytics? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here straight away, while a missing key is caught only
                // after endObject.
                0 -> nielsen = nielsenAnalyticsAdapter.fromJson(reader) ?: throw
                unexpectedNull("nielsen", "nielsen", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewApiClientPlaylist.Analytics(
                nielsen = nielsen ?: throw missingProperty("nielsen", "nielsen", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewApiClientPlaylist.Analytics?) {
        // Null is rejected here, so a nullable Analytics can be written only through a nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nielsen")
        nielsenAnalyticsAdapter.toJson(writer, value.nielsen)
        writer.endObject()
    }
}
