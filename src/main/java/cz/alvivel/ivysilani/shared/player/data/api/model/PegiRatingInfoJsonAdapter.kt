/*
 * Maps PegiRatingInfo to and from JSON with two required keys, streamUrl and analytics. The
 * analytics value is handed to the PegiAnalytics adapter that Moshi resolves, and that adapter in
 * turn reads the Nielsen and AdScript blocks. A missing or null field at any of those levels
 * therefore aborts the whole decode.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PegiRatingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PegiRatingInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("streamUrl", "analytics")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "streamUrl")

  private val pegiAnalyticsAdapter: JsonAdapter<PegiRatingInfo.PegiAnalytics> = moshi.adapter(PegiRatingInfo.PegiAnalytics::class.java, emptySet(), "analytics")

  /**
   * 36 is the exact result length: the 21-character prefix, the 14-character name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PegiRatingInfo").append(')') }

  public override fun fromJson(reader: JsonReader): PegiRatingInfo {
    var streamUrl: String? = null
    var analytics: PegiRatingInfo.PegiAnalytics? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> streamUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamUrl", "streamUrl", reader)
        // An exception from the nested adapter leaves this method before anything is built, so a
        // valid streamUrl that was already read is discarded with it.
        1 -> analytics = pegiAnalyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analytics", "analytics", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PegiRatingInfo(
        streamUrl = streamUrl ?: throw Util.missingProperty("streamUrl", "streamUrl", reader),
        analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader)
    )
  }

  /**
   * Keys are written in the same order fromJson lists them, with streamUrl first.
   */
  public override fun toJson(writer: JsonWriter, value_: PegiRatingInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamUrl")
    stringAdapter.toJson(writer, value_.streamUrl)
    writer.name("analytics")
    pegiAnalyticsAdapter.toJson(writer, value_.analytics)
    writer.endObject()
  }
}
