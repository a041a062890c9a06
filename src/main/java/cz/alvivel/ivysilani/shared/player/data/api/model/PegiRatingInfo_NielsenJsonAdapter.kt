/*
 * Converts PegiRatingInfo.Nielsen to and from a JSON object of seven required string keys: type,
 * assetid, nol_c4, nol_c5, nol_c6, title and length. fromJson accepts the keys in any order and
 * ignores extras. It throws on a null value as soon as that value is read, and on an absent key
 * once the object is closed. toJson writes every field in that fixed order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PegiRatingInfo_NielsenJsonAdapter(moshi: Moshi) : JsonAdapter<PegiRatingInfo.Nielsen>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "assetid", "nol_c4", "nol_c5", "nol_c6", "title", "length")

  /**
   * The field name given here is that of the first key, but the one adapter is reused for all
   * seven fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * 44 equals the result length: 21 for the prefix, 22 for PegiRatingInfo.Nielsen and one for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PegiRatingInfo.Nielsen").append(')') }

  public override fun fromJson(reader: JsonReader): PegiRatingInfo.Nielsen {
    var type: String? = null
    var assetid: String? = null
    var nol_c4: String? = null
    var nol_c5: String? = null
    var nol_c6: String? = null
    var title: String? = null
    var length: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"type":"content","length":"120","extra":{}} reads two fields and skips extra.
        // The later missing check then fails on assetid, the first absent required field in
        // argument order.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> assetid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetid", "assetid", reader)
        2 -> nol_c4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nol_c4", "nol_c4", reader)
        3 -> nol_c5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nol_c5", "nol_c5", reader)
        4 -> nol_c6 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nol_c6", "nol_c6", reader)
        5 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        6 -> length = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PegiRatingInfo.Nielsen(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        assetid = assetid ?: throw Util.missingProperty("assetid", "assetid", reader),
        nol_c4 = nol_c4 ?: throw Util.missingProperty("nol_c4", "nol_c4", reader),
        nol_c5 = nol_c5 ?: throw Util.missingProperty("nol_c5", "nol_c5", reader),
        nol_c6 = nol_c6 ?: throw Util.missingProperty("nol_c6", "nol_c6", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  /**
   * Passing null throws NullPointerException before anything is written, so the writer is never
   * left with a half-open object.
   */
  public override fun toJson(writer: JsonWriter, value_: PegiRatingInfo.Nielsen?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("assetid")
    stringAdapter.toJson(writer, value_.assetid)
    writer.name("nol_c4")
    stringAdapter.toJson(writer, value_.nol_c4)
    writer.name("nol_c5")
    stringAdapter.toJson(writer, value_.nol_c5)
    writer.name("nol_c6")
    stringAdapter.toJson(writer, value_.nol_c6)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("length")
    stringAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
