/*
 * Decodes and encodes PegiRatingInfo.PegiAnalytics by delegating its two required keys, nielsen
 * and adScript, to the adapters Moshi returns for those nested types. Unknown keys are skipped. A
 * null value throws as soon as it is read, and an absent key throws after the object closes.
 * Errors inside either nested object propagate out of fromJson.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PegiRatingInfo_PegiAnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<PegiRatingInfo.PegiAnalytics>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nielsen", "adScript")

  private val nielsenAdapter: JsonAdapter<PegiRatingInfo.Nielsen> = moshi.adapter(PegiRatingInfo.Nielsen::class.java, emptySet(), "nielsen")

  private val adScriptAdapter: JsonAdapter<PegiRatingInfo.AdScript> = moshi.adapter(PegiRatingInfo.AdScript::class.java, emptySet(), "adScript")

  /**
   * 50 is the result length: 21 for the prefix, 28 for the dotted name and one for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PegiRatingInfo.PegiAnalytics").append(')') }

  public override fun fromJson(reader: JsonReader): PegiRatingInfo.PegiAnalytics {
    var nielsen: PegiRatingInfo.Nielsen? = null
    var adScript: PegiRatingInfo.AdScript? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> nielsen = nielsenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nielsen", "nielsen", reader)
        1 -> adScript = adScriptAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adScript", "adScript", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before any missing-key check, so when both keys are absent the
    // error names nielsen, the first argument.
    reader.endObject()
    return PegiRatingInfo.PegiAnalytics(
        nielsen = nielsen ?: throw Util.missingProperty("nielsen", "nielsen", reader),
        adScript = adScript ?: throw Util.missingProperty("adScript", "adScript", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PegiRatingInfo.PegiAnalytics?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nielsen")
    nielsenAdapter.toJson(writer, value_.nielsen)
    writer.name("adScript")
    adScriptAdapter.toJson(writer, value_.adScript)
    writer.endObject()
  }
}
