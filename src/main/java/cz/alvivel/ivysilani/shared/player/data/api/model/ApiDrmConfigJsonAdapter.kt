/*
 * Converts ApiDrmConfig to and from a JSON object with one required string, widevineLicenseUrl.
 * fromJson reads the keys, skips unknown ones and throws if the URL is null or absent, and toJson
 * writes the single field.
 */
package cz.alvivel.ivysilani.shared.player.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiDrmConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ApiDrmConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widevineLicenseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "widevineLicenseUrl")

  /**
   * The capacity 34 is the exact length of the result: 21 characters of prefix, 12 of the class
   * name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ApiDrmConfig").append(')') }

  public override fun fromJson(reader: JsonReader): ApiDrmConfig {
    var widevineLicenseUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while an absent key only fails after the object is
        // closed.
        0 -> widevineLicenseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widevineLicenseUrl", "widevineLicenseUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiDrmConfig(
        widevineLicenseUrl = widevineLicenseUrl ?: throw Util.missingProperty("widevineLicenseUrl", "widevineLicenseUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiDrmConfig?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widevineLicenseUrl")
    stringAdapter.toJson(writer, value_.widevineLicenseUrl)
    writer.endObject()
  }
}
