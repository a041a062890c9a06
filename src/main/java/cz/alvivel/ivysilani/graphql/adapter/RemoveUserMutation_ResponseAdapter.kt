/*
 * Converts the response of RemoveUserMutation to and from its Data class, holding the one Boolean
 * "userRemovalRequest". fromJson reads that field from the data object; toJson writes it back
 * under the same name.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.RemoveUserMutation

object RemoveUserMutation_ResponseAdapter {
  object Data : Adapter<RemoveUserMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "userRemovalRequest"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RemoveUserMutation.Data {
      var _userRemovalRequest: Boolean? = null
      // Scanning stops on any selectName result other than 0.
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userRemovalRequest = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // `!!` turns a missing "userRemovalRequest" into an exception rather than a Data with no
      // value.
      return RemoveUserMutation.Data(
        userRemovalRequest = _userRemovalRequest!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RemoveUserMutation.Data
    ) {
      writer.name("userRemovalRequest")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.userRemovalRequest)
    }
  }
}
