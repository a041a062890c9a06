/*
 * Reads and writes NewApiClientPlaylistLive as a JSON object of eight keys. fromJson collects each
 * known key into a local, skips unknown keys, and builds the object once the closing brace is
 * consumed. id, streamUrls and analytics must be present and non-null, while the five other
 * strings may be null or missing. Nested streamUrls and analytics go to the adapters Moshi
 * supplies for those types, so their own rules apply inside them.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NewApiClientPlaylistLiveJsonAdapter(moshi: Moshi) : JsonAdapter<NewApiClientPlaylistLive>() {
  /**
   * Positions in this list are the indices selectName returns, so reordering it means renumbering
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "assetId", "title", "channel", "previewImageUrl", "previewTrackBaseUrl", "streamUrls", "analytics")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * This asks for the same String type as stringAdapter; the nullable fields differ only in that
   * fromJson skips the null check for them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "assetId")

  private val streamUrlsAdapter: JsonAdapter<NewApiClientPlaylist.StreamUrls> = moshi.adapter(NewApiClientPlaylist.StreamUrls::class.java, emptySet(), "streamUrls")

  private val analyticsAdapter: JsonAdapter<Analytics> = moshi.adapter(Analytics::class.java, emptySet(), "analytics")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NewApiClientPlaylistLive").append(')') }

  public override fun fromJson(reader: JsonReader): NewApiClientPlaylistLive {
    var id: String? = null
    var assetId: String? = null
    var title: String? = null
    var channel: String? = null
    var previewImageUrl: String? = null
    var previewTrackBaseUrl: String? = null
    var streamUrls: NewApiClientPlaylist.StreamUrls? = null
    var analytics: Analytics? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> assetId = nullableStringAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        3 -> channel = nullableStringAdapter.fromJson(reader)
        4 -> previewImageUrl = nullableStringAdapter.fromJson(reader)
        5 -> previewTrackBaseUrl = nullableStringAdapter.fromJson(reader)
        6 -> streamUrls = streamUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamUrls", "streamUrls", reader)
        7 -> analytics = analyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analytics", "analytics", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so an object lacking both id and analytics
    // reports id. Example: {"id":"7","title":null,"x":1,"streamUrls":{…},"analytics":{…}} gives a
    // null title, skips x, and leaves assetId, channel and both preview URLs null.
    return NewApiClientPlaylistLive(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        assetId = assetId,
        title = title,
        channel = channel,
        previewImageUrl = previewImageUrl,
        previewTrackBaseUrl = previewTrackBaseUrl,
        streamUrls = streamUrls ?: throw Util.missingProperty("streamUrls", "streamUrls", reader),
        analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NewApiClientPlaylistLive?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    // Null optional fields are passed to the writer as null; whether the key then appears in the
    // output depends on the writer's serializeNulls setting.
    writer.name("assetId")
    nullableStringAdapter.toJson(writer, value_.assetId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("channel")
    nullableStringAdapter.toJson(writer, value_.channel)
    writer.name("previewImageUrl")
    nullableStringAdapter.toJson(writer, value_.previewImageUrl)
    writer.name("previewTrackBaseUrl")
    nullableStringAdapter.toJson(writer, value_.previewTrackBaseUrl)
    writer.name("streamUrls")
    streamUrlsAdapter.toJson(writer, value_.streamUrls)
    writer.name("analytics")
    analyticsAdapter.toJson(writer, value_.analytics)
    writer.endObject()
  }
}
