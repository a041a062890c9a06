/*
 * Converts PegiRatingInfo.AdScript to and from a flat JSON object of six string keys, all required
 * and non-null. One String adapter serves every field. fromJson gathers values into locals while
 * skipping unknown keys, then checks each one after the closing brace, and toJson writes all six
 * in declaration order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PegiRatingInfo_AdScriptJsonAdapter(moshi: Moshi) : JsonAdapter<PegiRatingInfo.AdScript>() {
  /**
   * The index order here fixes the numbers 0 to 5 in the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assetid", "type", "length", "title", "asmea", "attribute")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "assetid")

  /**
   * Capacity 45 matches the output length: 21 prefix characters, 23 for the dotted name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PegiRatingInfo.AdScript").append(')') }

  public override fun fromJson(reader: JsonReader): PegiRatingInfo.AdScript {
    var assetid: String? = null
    var type: String? = null
    var length: String? = null
    var title: String? = null
    var asmea: String? = null
    var attribute: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> assetid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetid", "assetid", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> length = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        4 -> asmea = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asmea", "asmea", reader)
        5 -> attribute = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attribute", "attribute", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next name; without
          // this step the loop would call selectName on a value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are reported in argument order, so an object with only title set fails on
    // assetid first.
    return PegiRatingInfo.AdScript(
        assetid = assetid ?: throw Util.missingProperty("assetid", "assetid", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        asmea = asmea ?: throw Util.missingProperty("asmea", "asmea", reader),
        attribute = attribute ?: throw Util.missingProperty("attribute", "attribute", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PegiRatingInfo.AdScript?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assetid")
    stringAdapter.toJson(writer, value_.assetid)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("length")
    stringAdapter.toJson(writer, value_.length)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("asmea")
    stringAdapter.toJson(writer, value_.asmea)
    writer.name("attribute")
    stringAdapter.toJson(writer, value_.attribute)
    writer.endObject()
  }
}
