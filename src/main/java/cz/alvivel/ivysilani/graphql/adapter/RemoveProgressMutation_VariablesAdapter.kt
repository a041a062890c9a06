/*
 * Writes the optional idec variable of RemoveProgressMutation. fromJson throws, so only writing is
 * supported.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.RemoveProgressMutation

public object RemoveProgressMutation_VariablesAdapter : Adapter<RemoveProgressMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RemoveProgressMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RemoveProgressMutation,
  ) {
    // When idec is Optional.Absent the key is left out entirely, so the written object can be
    // empty.
    if (value.idec is Optional.Present) {
      writer.name("idec")
      // present() unwraps the Optional and nullable() lets the value be null.
      // Optional.Present(null) writes "idec":null, and a present list is written as a string
      // array.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.idec)
    }
  }
}
