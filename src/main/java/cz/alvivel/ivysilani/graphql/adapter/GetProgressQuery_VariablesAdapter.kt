/*
 * Writes the one variable of GetProgressQuery, idec, to JSON. The read direction throws, so only
 * serialization works.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.GetProgressQuery

public object GetProgressQuery_VariablesAdapter : Adapter<GetProgressQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetProgressQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetProgressQuery,
  ) {
    // Unlike in GetProgressMultipleQuery_VariablesAdapter, idec here is a single string, not an
    // array.
    writer.name("idec")
    StringAdapter.toJson(writer, customScalarAdapters, value.idec)
  }
}
