/*
 * Reads and writes Analytics.AdScriptAnalytics as a flat JSON object of eight string fields, all
 * through one shared String adapter. Reading takes the keys in whatever order they arrive and
 * keeps the last value when a key repeats. It skips unknown keys along with their values, and
 * builds the object only after endObject. Writing emits the eight keys in one fixed order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Analytics_AdScriptAnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<Analytics.AdScriptAnalytics>() {
  /**
   * The position in this list is the index selectName yields, so 6 is length and 7 is attribute;
   * reordering these names without reordering the when branches would put values in the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("livestream", "assetid", "program", "title", "crossId", "channelId", "length", "attribute")

  /**
   * One String adapter serves all eight fields, since each of them is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "livestream")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Analytics.AdScriptAnalytics").append(')') }

  public override fun fromJson(reader: JsonReader): Analytics.AdScriptAnalytics {
    var livestream: String? = null
    var assetid: String? = null
    var program: String? = null
    var title: String? = null
    var crossId: String? = null
    var channelId: String? = null
    var length: String? = null
    var attribute: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Every field is a required non-null String, so a JSON null fails here with unexpectedNull
        // naming that field, before the rest of the object is read.
        0 -> livestream = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("livestream", "livestream", reader)
        1 -> assetid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetid", "assetid", reader)
        2 -> program = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("program", "program", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        4 -> crossId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crossId", "crossId", reader)
        5 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
        6 -> length = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
        7 -> attribute = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attribute", "attribute", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object is still null here and fails with missingProperty; for example,
    // an object lacking attribute throws only after the other seven fields are read.
    return Analytics.AdScriptAnalytics(
        livestream = livestream ?: throw Util.missingProperty("livestream", "livestream", reader),
        assetid = assetid ?: throw Util.missingProperty("assetid", "assetid", reader),
        program = program ?: throw Util.missingProperty("program", "program", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        crossId = crossId ?: throw Util.missingProperty("crossId", "crossId", reader),
        channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader),
        attribute = attribute ?: throw Util.missingProperty("attribute", "attribute", reader)
    )
  }

  /**
   * Null input throws instead of being written as JSON null, and the keys are written in the same
   * order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value_: Analytics.AdScriptAnalytics?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("livestream")
    stringAdapter.toJson(writer, value_.livestream)
    writer.name("assetid")
    stringAdapter.toJson(writer, value_.assetid)
    writer.name("program")
    stringAdapter.toJson(writer, value_.program)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("crossId")
    stringAdapter.toJson(writer, value_.crossId)
    writer.name("channelId")
    stringAdapter.toJson(writer, value_.channelId)
    writer.name("length")
    stringAdapter.toJson(writer, value_.length)
    writer.name("attribute")
    stringAdapter.toJson(writer, value_.attribute)
    writer.endObject()
  }
}
