/*
 * Converts between JSON objects and NewApiClientPlaylist.StreamUrls. The main key is required and
 * may not be null, while timeshift is optional and may be null. fromJson skips unknown keys, and
 * toJson writes both keys in a fixed order.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NewApiClientPlaylist_StreamUrlsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewApiClientPlaylist.StreamUrls>() {
  private val options: JsonReader.Options = JsonReader.Options.of("main", "timeshift")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "main")

  /**
   * This second adapter lets timeshift accept JSON null, where stringAdapter would make null fail.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timeshift")

  public override fun fromJson(reader: JsonReader): NewApiClientPlaylist.StreamUrls {
    var main: String? = null
    var timeshift: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> main = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("main",
            "main", reader)
        // If timeshift is absent or an explicit null, the result gets null. If the key is
        // repeated, the last value wins.
        1 -> timeshift = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewApiClientPlaylist.StreamUrls(
        main = main ?: throw Util.missingProperty("main", "main", reader),
        timeshift = timeshift
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NewApiClientPlaylist.StreamUrls?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main")
    stringAdapter.toJson(writer, value_.main)
    writer.name("timeshift")
    // Whether a null timeshift shows up as an explicit null in the output depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.timeshift)
    writer.endObject()
  }

  /**
   * Capacity 53 comes from 21 for "GeneratedJsonAdapter(", 31 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NewApiClientPlaylist.StreamUrls")
      append(')') }
}
