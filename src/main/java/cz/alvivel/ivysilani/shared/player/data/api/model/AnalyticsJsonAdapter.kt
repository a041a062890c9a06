/*
 * Reads and writes Analytics as a JSON object with the keys nielsen and adScript, handing each
 * value to the Moshi adapter for its type. Reading fills two nullable locals in one pass over the
 * keys in any order and skips unknown keys. After the object ends, it builds Analytics, failing if
 * either key was absent or held null.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<Analytics>() {
  /**
   * The position in this list is the index selectName returns: 0 for nielsen and 1 for adScript,
   * matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nielsen", "adScript")

  private val nielsenAnalyticsAdapter: JsonAdapter<NewApiClientPlaylist.NielsenAnalytics> = moshi.adapter(NewApiClientPlaylist.NielsenAnalytics::class.java, emptySet(), "nielsen")

  private val adScriptAnalyticsAdapter: JsonAdapter<Analytics.AdScriptAnalytics> = moshi.adapter(Analytics.AdScriptAnalytics::class.java, emptySet(), "adScript")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Analytics").append(')') }

  public override fun fromJson(reader: JsonReader): Analytics {
    var nielsen: NewApiClientPlaylist.NielsenAnalytics? = null
    var adScript: Analytics.AdScriptAnalytics? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull, while a key that never appears
        // fails only after endObject with missingProperty.
        0 -> nielsen = nielsenAnalyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nielsen", "nielsen", reader)
        1 -> adScript = adScriptAnalyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adScript", "adScript", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Analytics(
        nielsen = nielsen ?: throw Util.missingProperty("nielsen", "nielsen", reader),
        adScript = adScript ?: throw Util.missingProperty("adScript", "adScript", reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null, so nullable output needs this
   * adapter wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Analytics?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nielsen")
    nielsenAnalyticsAdapter.toJson(writer, value_.nielsen)
    writer.name("adScript")
    adScriptAnalyticsAdapter.toJson(writer, value_.adScript)
    writer.endObject()
  }
}
