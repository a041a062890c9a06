/*
 * Serialises the user update mutation's variables as fields of a JSON object the caller has
 * already opened. firstName is written on every call and lastName only when it is present. Reading
 * the variables back is not supported.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.UpdateUserMutation

public object UpdateUserMutation_VariablesAdapter : Adapter<UpdateUserMutation> {
  /**
   * Variables are only ever written, so any read throws.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUserMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserMutation,
  ) {
    writer.name("firstName")
    StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
    // An absent lastName writes no key at all, while Optional.Present(null) writes lastName as
    // JSON null.
    if (value.lastName is Optional.Present) {
      writer.name("lastName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
