/*
 * Converts a JSON object to a NewApiClientPlaylistVOD and back. fromJson walks the object's keys
 * once and matches each one against the options table. It hands each value to the delegate adapter
 * that the shared Moshi instance built for that property's type, so nested streams, analytics and
 * rating info are parsed by whatever adapters Moshi supplies for them. Every property is nullable,
 * so an absent key just leaves a null and no key is required. toJson writes the eight properties
 * in a fixed order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NewApiClientPlaylistVODJsonAdapter(moshi: Moshi) : JsonAdapter<NewApiClientPlaylistVOD>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "duration",
        "title",
        "streams",
        "analytics",
        "pegiRatingLink",
        "pegiRatingInfo",
        "platformChannel",
        "previewTrackBaseUrl",
    )

    /**
     * javaObjectType asks for the boxed java.lang.Double rather than the primitive double type.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(),
        "duration",
    )

    /**
     * One adapter serves all four string properties: title, pegiRatingLink, platformChannel and
     * previewTrackBaseUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "title",
    )

    private val nullableListOfStreamItemAdapter: JsonAdapter<List<NewApiClientPlaylistVOD.StreamItem>?> =
        moshi.adapter<List<NewApiClientPlaylistVOD.StreamItem>?>(
            Types.newParameterizedType(List::class.java, NewApiClientPlaylistVOD.StreamItem::class.java),
            emptySet(),
            "streams",
        )

    private val nullableAnalyticsAdapter: JsonAdapter<Analytics?> = moshi.adapter<Analytics?>(
        Analytics::class.java,
        emptySet(),
        "analytics",
    )

    private val nullablePegiRatingInfoAdapter: JsonAdapter<PegiRatingInfo?> =
        moshi.adapter<PegiRatingInfo?>(
            PegiRatingInfo::class.java,
            emptySet(),
            "pegiRatingInfo",
        )

    /**
     * The capacity 45 is the exact length of the result: 21 characters of prefix, 23 of class name
     * and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("NewApiClientPlaylistVOD").append(')')
    }

    /**
     * Each local starts as null and is overwritten when its key appears, so a repeated key keeps
     * the last value read.
     */
    public override fun fromJson(reader: JsonReader): NewApiClientPlaylistVOD {
        var duration: kotlin.Double? = null
        var title: kotlin.String? = null
        var streams: List<NewApiClientPlaylistVOD.StreamItem>? = null
        var analytics: Analytics? = null
        var pegiRatingLink: kotlin.String? = null
        var pegiRatingInfo: PegiRatingInfo? = null
        var platformChannel: kotlin.String? = null
        var previewTrackBaseUrl: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> duration = nullableDoubleAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> streams = nullableListOfStreamItemAdapter.fromJson(reader)
                3 -> analytics = nullableAnalyticsAdapter.fromJson(reader)
                4 -> pegiRatingLink = nullableStringAdapter.fromJson(reader)
                5 -> pegiRatingInfo = nullablePegiRatingInfoAdapter.fromJson(reader)
                6 -> platformChannel = nullableStringAdapter.fromJson(reader)
                7 -> previewTrackBaseUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the enclosing reader can go on with the next
        // token.
        reader.endObject()
        // Keys that never appeared reach the constructor as null, so an empty object {} yields an
        // instance whose eight properties are all null.
        return NewApiClientPlaylistVOD(
            duration = duration,
            title = title,
            streams = streams,
            analytics = analytics,
            pegiRatingLink = pegiRatingLink,
            pegiRatingInfo = pegiRatingInfo,
            platformChannel = platformChannel,
            previewTrackBaseUrl = previewTrackBaseUrl,
        )
    }

    /**
     * Unlike fromJson, this method rejects a null top-level value. Each name is written before its
     * value, in the same order as the options table.
     */
    public override fun toJson(writer: JsonWriter, value_: NewApiClientPlaylistVOD?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        nullableDoubleAdapter.toJson(writer, value_.duration)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("streams")
        nullableListOfStreamItemAdapter.toJson(writer, value_.streams)
        writer.name("analytics")
        nullableAnalyticsAdapter.toJson(writer, value_.analytics)
        writer.name("pegiRatingLink")
        nullableStringAdapter.toJson(writer, value_.pegiRatingLink)
        writer.name("pegiRatingInfo")
        nullablePegiRatingInfoAdapter.toJson(writer, value_.pegiRatingInfo)
        writer.name("platformChannel")
        nullableStringAdapter.toJson(writer, value_.platformChannel)
        writer.name("previewTrackBaseUrl")
        nullableStringAdapter.toJson(writer, value_.previewTrackBaseUrl)
        writer.endObject()
    }
}
