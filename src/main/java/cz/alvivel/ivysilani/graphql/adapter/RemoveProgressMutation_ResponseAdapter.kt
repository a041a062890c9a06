/*
 * Converts the response of RemoveProgressMutation to and from its Data class, holding the one
 * Boolean "removeProgress". fromJson reads that field from the data object; toJson writes it back
 * under the same name.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.RemoveProgressMutation

object RemoveProgressMutation_ResponseAdapter {
  object Data : Adapter<RemoveProgressMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "removeProgress"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RemoveProgressMutation.Data {
      var _removeProgress: Boolean? = null
      // Scanning stops on any selectName result other than 0.
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _removeProgress = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // `!!` turns a missing "removeProgress" into an exception rather than a Data with no value.
      return RemoveProgressMutation.Data(
        removeProgress = _removeProgress!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RemoveProgressMutation.Data
    ) {
      writer.name("removeProgress")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.removeProgress)
    }
  }
}
