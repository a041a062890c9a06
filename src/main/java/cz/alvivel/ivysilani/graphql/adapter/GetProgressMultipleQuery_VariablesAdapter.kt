/*
 * Writes the idec variable of GetProgressMultipleQuery as a JSON array. fromJson throws
 * IllegalStateException.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import cz.alvivel.ivysilani.graphql.GetProgressMultipleQuery

public object GetProgressMultipleQuery_VariablesAdapter : Adapter<GetProgressMultipleQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetProgressMultipleQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetProgressMultipleQuery,
  ) {
    writer.name("idec")
    // list() writes each element with StringAdapter in list order. For example, three idec strings
    // yield a three-element array, and an empty list yields [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.idec)
  }
}
