/*
 * Writes the two variables of MigrateMutation to JSON. fromJson always throws
 * IllegalStateException, so only the write path exists.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.MigrateMutation

public object MigrateMutation_VariablesAdapter : Adapter<MigrateMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MigrateMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MigrateMutation,
  ) {
    writer.name("deviceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
    // clearAfterSuccess is written after deviceId as a JSON boolean, true or false. BooleanAdapter
    // here takes a non-null value, so this key is always present.
    writer.name("clearAfterSuccess")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.clearAfterSuccess)
  }
}
