/*
 * Maps the Registration mutation response to RegistrationMutation.Data and back, and the payload
 * is a single userRegister string. fromJson consumes names through selectName, keeps the string at
 * index 0 and leaves the loop on any other result. toJson emits that one pair.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.RegistrationMutation

public object RegistrationMutation_ResponseAdapter {
  public object Data : Adapter<RegistrationMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "userRegister"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegistrationMutation.Data {
      var _userRegister: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userRegister = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If userRegister never appeared, the variable is still null and !! throws
      // NullPointerException instead of returning Data.
      return RegistrationMutation.Data(
        userRegister = _userRegister!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RegistrationMutation.Data,
    ) {
      writer.name("userRegister")
      StringAdapter.toJson(writer, customScalarAdapters, value.userRegister)
    }
  }
}
