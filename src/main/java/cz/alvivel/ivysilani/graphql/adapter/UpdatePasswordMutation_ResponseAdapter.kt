/*
 * Reads and writes the boolean result of the password-update mutation as
 * UpdatePasswordMutation.Data, using a single key.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import cz.alvivel.ivysilani.graphql.UpdatePasswordMutation

public object UpdatePasswordMutation_ResponseAdapter {
  public object Data : Adapter<UpdatePasswordMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("userUpdatePassword")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePasswordMutation.Data {
      // Stays null until the key is read, so if userUpdatePassword never appears, the !! below
      // throws instead of defaulting to false.
      var _userUpdatePassword: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userUpdatePassword = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdatePasswordMutation.Data(
        userUpdatePassword = _userUpdatePassword!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdatePasswordMutation.Data,
    ) {
      // Writes the single key with its boolean, the inverse of fromJson.
      writer.name("userUpdatePassword")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.userUpdatePassword)
    }
  }
}
