/*
 * Maps one video content entry between JSON and ApiClientPlaylist.VideoContent. Nested objects
 * (gemius data, subtitles list, stream URLs) and the duration are handled by adapters fetched from
 * Moshi when this adapter is constructed. fromJson walks the object once, storing each matched
 * value in a nullable local and skipping unknown keys. It then requires type, id and streamUrls
 * before calling the constructor: an explicit JSON null for one of them fails immediately, while a
 * missing one fails after endObject. toJson writes all eleven keys in options order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Duration

/**
 * Generated JsonAdapter for
 * [ApiClientPlaylist.VideoContent].
 */
class ApiClientPlaylist_VideoContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiClientPlaylist.VideoContent>() {
    /**
     * The eleven names are indexed 0 to 10 and must stay in step with the when branches; inserting
     * a name shifts the index of every later one.
     */
    val options: JsonReader.Options = JsonReader.Options.of("type", "id", "assetId", "title",
            "aspect", "gemius", "duration", "previewTrackBaseUrl", "previewImageUrl", "subtitles",
            "streamUrls")

    /**
     * Used only for the required type and id values, whose nulls are rejected in fromJson.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "type")

    /**
     * Shared by assetId, title, aspect and the two preview URLs, none of which is required.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "assetId")

    val gemiusVideoDataAdapter: JsonAdapter<ApiClientPlaylist.VideoContent.GemiusVideoData> =
        moshi.adapter<ApiClientPlaylist.VideoContent.GemiusVideoData>(
	ApiClientPlaylist.VideoContent.GemiusVideoData::class.java, emptySet(), "gemius")

    /**
     * The Moshi instance must be able to supply an adapter for java.time.Duration, because this
     * lookup runs when the adapter is constructed.
     */
    val durationAdapter: JsonAdapter<Duration> = moshi.adapter<Duration>(Duration::class.java,
        emptySet(), "duration")

    val subtitlesListAdapter: JsonAdapter<List<ApiClientPlaylist.VideoContent.Subtitles>?> =
        moshi.adapter<List<ApiClientPlaylist.VideoContent.Subtitles>?>(
        Types.newParameterizedType(List::class.java,
            ApiClientPlaylist.VideoContent.Subtitles::class.java),
        emptySet(), "subtitles")

    val streamUrlsAdapter: JsonAdapter<ApiClientPlaylist.VideoContent.StreamUrls> =
        moshi.adapter<ApiClientPlaylist.VideoContent.StreamUrls>(
	ApiClientPlaylist.VideoContent.StreamUrls::class.java, emptySet(), "streamUrls")

    /**
     * Example: {"type":"a","id":"1","streamUrls":{"main":"u"},"extra":5} sets those three values,
     * skips "extra" and leaves the other eight properties null; dropping "id" makes
     * missingProperty throw after the object is closed.
     */
    override fun fromJson(reader: JsonReader): ApiClientPlaylist.VideoContent {
        var type: String? = null
        var id: String? = null
        var assetId: String? = null
        var title: String? = null
        var aspect: String? = null
        var gemius: ApiClientPlaylist.VideoContent.GemiusVideoData? = null
        var duration: Duration? = null
        var previewTrackBaseUrl: String? = null
        var previewImageUrl: String? = null
        var subtitles: List<ApiClientPlaylist.VideoContent.Subtitles>? = null

        var streamUrls: ApiClientPlaylist.VideoContent.StreamUrls? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // unexpectedNull covers a key that is present with a null value; its first
                // argument is the property name and the second the JSON name.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                2 -> assetId = nullableStringAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> aspect = nullableStringAdapter.fromJson(reader)
                5 -> gemius = gemiusVideoDataAdapter.fromJson(reader)
                6 -> duration = durationAdapter.fromJson(reader)
                7 -> previewTrackBaseUrl = nullableStringAdapter.fromJson(reader)
                8 -> previewImageUrl = nullableStringAdapter.fromJson(reader)
                9 -> subtitles = subtitlesListAdapter.fromJson(reader)
                // streamUrls is required, so a null from its adapter is rejected here in the same
                // way as type and id.
                10 -> streamUrls = streamUrlsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("streamUrls", "streamUrls", reader)
                -1 -> {
                    // Discarding the unknown name and its entire value keeps the reader positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only here, after endObject, so the required keys may arrive in any
        // order within the object.
        return ApiClientPlaylist.VideoContent(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            assetId = assetId,
            title = title,
            aspect = aspect,
            gemius = gemius,
            duration = duration,
            previewTrackBaseUrl = previewTrackBaseUrl,
            previewImageUrl = previewImageUrl,
            subtitles = subtitles,
            streamUrls = streamUrls ?: throw Util.missingProperty("streamUrls", "streamUrls",
                    reader)
        )
    }

    /**
     * Keys are written in options order, so output read back by fromJson maps each value to the
     * same property.
     */
    override fun toJson(writer: JsonWriter, value_: ApiClientPlaylist.VideoContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value_.assetId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("aspect")
        nullableStringAdapter.toJson(writer, value_.aspect)
        writer.name("gemius")
        gemiusVideoDataAdapter.toJson(writer, value_.gemius)
        writer.name("duration")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("previewTrackBaseUrl")
        nullableStringAdapter.toJson(writer, value_.previewTrackBaseUrl)
        writer.name("previewImageUrl")
        nullableStringAdapter.toJson(writer, value_.previewImageUrl)
        writer.name("subtitles")
        subtitlesListAdapter.toJson(writer, value_.subtitles)
        writer.name("streamUrls")
        streamUrlsAdapter.toJson(writer, value_.streamUrls)
        writer.endObject()
    }

    /**
     * 21 + 30 + 1 = 52 characters, matching the three appended pieces.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ApiClientPlaylist.VideoContent").append(')')
    }
}
