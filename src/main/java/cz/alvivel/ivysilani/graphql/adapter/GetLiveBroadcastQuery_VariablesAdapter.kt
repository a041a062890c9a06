/*
 * Writes the single variable of GetLiveBroadcastQuery to JSON. Calling fromJson throws
 * IllegalStateException, so the adapter only writes.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.GetLiveBroadcastQuery

public object GetLiveBroadcastQuery_VariablesAdapter : Adapter<GetLiveBroadcastQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetLiveBroadcastQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetLiveBroadcastQuery,
  ) {
    // channel is written as a string under the key channel, inside the object the writer already
    // has open.
    writer.name("channel")
    StringAdapter.toJson(writer, customScalarAdapters, value.channel)
  }
}
