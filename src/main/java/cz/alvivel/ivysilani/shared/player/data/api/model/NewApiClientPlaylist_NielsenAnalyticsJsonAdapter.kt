/*
 * Converts between JSON objects and NewApiClientPlaylist.NielsenAnalytics, whose fifteen
 * properties are all strings that must be present and non-null. fromJson reads the keys in any
 * order into local variables and only builds the object after the closing brace, once every
 * property has been seen. toJson writes the same fifteen keys back in a fixed order. One string
 * adapter, taken from the Moshi instance at construction, handles every value in both directions.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NewApiClientPlaylist_NielsenAnalyticsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewApiClientPlaylist.NielsenAnalytics>() {
  /**
   * selectName returns the position of a key in this list, and the when branches in fromJson rely
   * on those positions. Reordering, inserting or removing a name here shifts every later index and
   * sends values into the wrong property unless the branches are renumbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adloadtype", "airdate",
      "assetid", "crossId1", "hasAds", "isfullepisode", "length", "mediaURL", "nol_c1",
      "nol_c2", "program", "segB", "segC", "title", "type")

  /**
   * A single String adapter serves all fifteen properties, since they share the same type.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adloadtype")

  /**
   * A key that appears twice is not rejected: the later value overwrites the earlier one. An
   * explicit JSON null for any known key fails at once with unexpectedNull, before the rest of the
   * object is read.
   */
  public override fun fromJson(reader: JsonReader): NewApiClientPlaylist.NielsenAnalytics {
    var adloadtype: String? = null
    var airdate: String? = null
    var assetid: String? = null
    var crossId1: String? = null
    var hasAds: String? = null
    var isfullepisode: String? = null
    var length: String? = null
    var mediaURL: String? = null
    var nol_c1: String? = null
    var nol_c2: String? = null
    var program: String? = null
    var segB: String? = null
    var segC: String? = null
    var title: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The result is -1 when the key is not one of the fifteen in options.
      when (reader.selectName(options)) {
        0 -> adloadtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adloadtype",
            "adloadtype", reader)
        1 -> airdate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("airdate",
            "airdate", reader)
        2 -> assetid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetid",
            "assetid", reader)
        3 -> crossId1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crossId1",
            "crossId1", reader)
        4 -> hasAds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAds", "hasAds",
            reader)
        5 -> isfullepisode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isfullepisode",
            "isfullepisode", reader)
        6 -> length = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length",
            "length", reader)
        7 -> mediaURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaURL",
            "mediaURL", reader)
        8 -> nol_c1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nol_c1",
            "nol_c1", reader)
        9 -> nol_c2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nol_c2",
            "nol_c2", reader)
        10 -> program = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("program",
            "program", reader)
        11 -> segB = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segB", "segB",
            reader)
        12 -> segC = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segC", "segC",
            reader)
        13 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        14 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched key, so skipName has to consume it before its
          // value, which may be a nested object or array, can be skipped here.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null local here means the key never appeared in the object, and missingProperty reports
    // the first such property in the order listed below. For example, an object that lacks both
    // airdate and title fails on airdate.
    return NewApiClientPlaylist.NielsenAnalytics(
        adloadtype = adloadtype ?: throw Util.missingProperty("adloadtype", "adloadtype", reader),
        airdate = airdate ?: throw Util.missingProperty("airdate", "airdate", reader),
        assetid = assetid ?: throw Util.missingProperty("assetid", "assetid", reader),
        crossId1 = crossId1 ?: throw Util.missingProperty("crossId1", "crossId1", reader),
        hasAds = hasAds ?: throw Util.missingProperty("hasAds", "hasAds", reader),
        isfullepisode = isfullepisode ?: throw Util.missingProperty("isfullepisode", "isfullepisode",
            reader),
        length = length ?: throw Util.missingProperty("length", "length", reader),
        mediaURL = mediaURL ?: throw Util.missingProperty("mediaURL", "mediaURL", reader),
        nol_c1 = nol_c1 ?: throw Util.missingProperty("nol_c1", "nol_c1", reader),
        nol_c2 = nol_c2 ?: throw Util.missingProperty("nol_c2", "nol_c2", reader),
        program = program ?: throw Util.missingProperty("program", "program", reader),
        segB = segB ?: throw Util.missingProperty("segB", "segB", reader),
        segC = segC ?: throw Util.missingProperty("segC", "segC", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * All fifteen keys are written every time, in the same order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value_: NewApiClientPlaylist.NielsenAnalytics?):
      Unit {
    // A null top-level value is refused because this adapter is not null-safe by itself; callers
    // that need nulls wrap it with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adloadtype")
    stringAdapter.toJson(writer, value_.adloadtype)
    writer.name("airdate")
    stringAdapter.toJson(writer, value_.airdate)
    writer.name("assetid")
    stringAdapter.toJson(writer, value_.assetid)
    writer.name("crossId1")
    stringAdapter.toJson(writer, value_.crossId1)
    writer.name("hasAds")
    stringAdapter.toJson(writer, value_.hasAds)
    writer.name("isfullepisode")
    stringAdapter.toJson(writer, value_.isfullepisode)
    writer.name("length")
    stringAdapter.toJson(writer, value_.length)
    writer.name("mediaURL")
    stringAdapter.toJson(writer, value_.mediaURL)
    writer.name("nol_c1")
    stringAdapter.toJson(writer, value_.nol_c1)
    writer.name("nol_c2")
    stringAdapter.toJson(writer, value_.nol_c2)
    writer.name("program")
    stringAdapter.toJson(writer, value_.program)
    writer.name("segB")
    stringAdapter.toJson(writer, value_.segB)
    writer.name("segC")
    stringAdapter.toJson(writer, value_.segC)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity of 59 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 37
   * for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("NewApiClientPlaylist.NielsenAnalytics")
      append(')') }
}
