/*
 * Converts ApiUserTokens to and from JSON by hand, using Moshi's streaming reader and writer.
 * Names are matched through a prebuilt Options table, and its order gives the indices 0 to 3 used
 * in fromJson. Reading fills nullable locals, and building the object afterwards rejects any field
 * that never appeared. Writing emits all four fields in a fixed order. String and Int values are
 * handled by adapters obtained from the Moshi instance.
 */
package cz.alvivel.ivysilani.features.settings.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiUserTokensJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiUserTokens>() {

  /**
   * The order here fixes the index that selectName returns, so it must stay in step with the when
   * branches below.
   */
  private val options : JsonReader.Options = JsonReader.Options.of("access_token", "expires_in", "id_token",
      "refresh_token")

  private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "access_token")

  private val intAdapter : JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expires_in")

  override fun fromJson(reader: JsonReader): ApiUserTokens {

    var access_token : String? = null
    var expires_in : Int? = null
    var id_token : String? = null
    var refresh_token : String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a field throws at once instead of leaving the field unset.
          access_token = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("access_token", "access_token", reader)
        }
        1 -> {
          expires_in = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires_in", "expires_in",
              reader)
        }
        2 -> {
          id_token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id_token", "id_token",
              reader)
        }
        3 -> {
          refresh_token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh_token",
              "refresh_token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so a body without refresh_token, for
    // example, fails here. If a key is repeated, its last value wins.
    return ApiUserTokens(
        access_token = access_token ?: throw Util.missingProperty("access_token", "access_token", reader),
        expires_in = expires_in ?: throw Util.missingProperty("expires_in", "expires_in", reader),
        id_token = id_token ?: throw Util.missingProperty("id_token", "id_token", reader),
        refresh_token = refresh_token ?: throw Util.missingProperty("refresh_token", "refresh_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiUserTokens?) {
    // Null values are refused, so writing a nullable value needs the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.access_token)
    writer.name("expires_in")
    intAdapter.toJson(writer, value.expires_in)
    writer.name("id_token")
    stringAdapter.toJson(writer, value.id_token)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refresh_token)
    writer.endObject()
  }

  override fun toString(): String {
    return buildString(35) {
      append("GeneratedJsonAdapter(").append("ApiUserTokens").append(')')
    }
  }
}
