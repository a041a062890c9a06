/*
 * Converts the JSON response of the registration-email resend mutation to and from its Data
 * object, which holds only the boolean userRegisterResend. fromJson reads keys until selectName
 * gives no listed index, and then requires that the field was seen.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.ResendRegistrationEmailMutation

object ResendRegistrationEmailMutation_ResponseAdapter {
  object Data : Adapter<ResendRegistrationEmailMutation.Data> {
    val RESPONSE_NAMES = listOf("userRegisterResend")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResendRegistrationEmailMutation.Data {
      var _userRegisterResend: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userRegisterResend = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ResendRegistrationEmailMutation.Data(
        userRegisterResend = _userRegisterResend!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResendRegistrationEmailMutation.Data) {
      writer.name("userRegisterResend")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.userRegisterResend)
    }
  }
}
