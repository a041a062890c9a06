/*
 * Converts the response of RemoveFavoriteMutation to and from its Data class, which holds the
 * single Boolean "programmeFavoriteRemove". fromJson picks that field out of the data object;
 * toJson writes it back under the same name.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.RemoveFavoriteMutation

object RemoveFavoriteMutation_ResponseAdapter {
  object Data : Adapter<RemoveFavoriteMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "programmeFavoriteRemove"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RemoveFavoriteMutation.Data {
      var _programmeFavoriteRemove: Boolean? = null
      // Only index 0 is handled; any other selectName result ends the scan.
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _programmeFavoriteRemove = BooleanAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      // `!!` throws when "programmeFavoriteRemove" was absent, so a response without it never
      // becomes a Data.
      return RemoveFavoriteMutation.Data(
        programmeFavoriteRemove = _programmeFavoriteRemove!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RemoveFavoriteMutation.Data
    ) {
      writer.name("programmeFavoriteRemove")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.programmeFavoriteRemove)
    }
  }
}
