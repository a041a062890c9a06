/*
 * Writes the variables of AddFavoriteMutation as JSON. Only writing works, because fromJson always
 * throws IllegalStateException instead of reading variables back.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.AddFavoriteMutation

public object AddFavoriteMutation_VariablesAdapter : Adapter<AddFavoriteMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddFavoriteMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddFavoriteMutation,
  ) {
    // programmeId is written as a JSON string inside the object already open on the writer. The
    // key must be named before its value is written.
    writer.name("programmeId")
    StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
  }
}
