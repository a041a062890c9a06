/*
 * Converts the JSON response of UpdateUserMutation into its Data value and back. Data.fromJson
 * collects the single userUpdate flag, and toJson writes that one field. Neither method opens or
 * closes the surrounding object, so the caller must do that around each call.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.UpdateUserMutation

/**
 * Mapping [UpdateUserMutation] to and from JSON
 */
public object UpdateUserMutation_ResponseAdapter {
  public object Data : Adapter<UpdateUserMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("userUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateUserMutation.Data {
      var _userUpdate: Boolean? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _userUpdate = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If userUpdate never appeared in the object, _userUpdate is still null and the !! throws a
      // NullPointerException instead of building a Data.
      return UpdateUserMutation.Data(
        userUpdate = _userUpdate!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateUserMutation.Data
    ) {
      writer.name("userUpdate")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.userUpdate)
    }
  }
}
