/*
 * Writes the variables of IsFavoriteQuery to JSON. fromJson throws IllegalStateException, so the
 * adapter serves only to serialize.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.IsFavoriteQuery

public object IsFavoriteQuery_VariablesAdapter : Adapter<IsFavoriteQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IsFavoriteQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IsFavoriteQuery,
  ) {
    // programmeId is a single string here, unlike the list that
    // RemoveFavoriteMutation_VariablesAdapter writes under the same key.
    writer.name("programmeId")
    StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
  }
}
