/*
 * Writes the variables of TVProgramChannelsListQuery: an optional date and a required inverted
 * flag. The read direction throws IllegalStateException.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.TVProgramChannelsListQuery

public object TVProgramChannelsListQuery_VariablesAdapter : Adapter<TVProgramChannelsListQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TVProgramChannelsListQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TVProgramChannelsListQuery,
  ) {
    // An absent date leaves the key out, while Optional.Present(null) writes "date":null. A
    // present non-null value is written by NullableAnyAdapter according to its runtime type.
    if (value.date is Optional.Present) {
      writer.name("date")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.date)
    }
    // inverted is always written, as a JSON boolean.
    writer.name("inverted")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.inverted)
  }
}
