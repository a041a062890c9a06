/*
 * Writes the single input variable of the mutation by handing it to an input-object adapter.
 * fromJson throws IllegalStateException.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.JiraCreateMutation
import cz.alvivel.ivysilani.graphql.type.adapter.JiraTicketInput_InputAdapter

public object JiraCreateMutation_VariablesAdapter : Adapter<JiraCreateMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      JiraCreateMutation = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: JiraCreateMutation,
  ) {
    writer.name("input")
    // obj() makes the nested adapter open and close a JSON object around the fields of the input.
    // As a result, input is written as a nested object, not as a flat value.
    JiraTicketInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
