/*
 * Writes the single userId variable of ResendRegistrationEmailMutation to JSON. fromJson throws
 * IllegalStateException, so the adapter only serializes.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.ResendRegistrationEmailMutation

public object ResendRegistrationEmailMutation_VariablesAdapter : Adapter<ResendRegistrationEmailMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ResendRegistrationEmailMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ResendRegistrationEmailMutation,
  ) {
    // userId is written as a string under that key, inside the object already open on the writer.
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
