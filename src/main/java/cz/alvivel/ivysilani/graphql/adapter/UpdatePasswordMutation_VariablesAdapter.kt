/*
 * Writes the two string variables of UpdatePasswordMutation, currentPassword then newPassword,
 * into the open JSON object. fromJson throws, so the adapter only serializes.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.UpdatePasswordMutation

public object UpdatePasswordMutation_VariablesAdapter : Adapter<UpdatePasswordMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdatePasswordMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePasswordMutation,
  ) {
    writer.name("currentPassword")
    StringAdapter.toJson(writer, customScalarAdapters, value.currentPassword)
    // Both passwords are written as plain JSON strings, exactly as they are held in the value.
    writer.name("newPassword")
    StringAdapter.toJson(writer, customScalarAdapters, value.newPassword)
  }
}
