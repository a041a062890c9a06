/*
 * Serialises a ticket input as fields of an already opened JSON object. description, email and
 * summary are written as plain strings, then type goes through TicketType_ResponseAdapter, which
 * writes its raw string. All four fields are always written, and reading this input from JSON
 * throws.
 */
package cz.alvivel.ivysilani.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.type.JiraTicketInput

public object JiraTicketInput_InputAdapter : Adapter<JiraTicketInput> {
  /**
   * Input objects are only sent, so reading one is an error.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      JiraTicketInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: JiraTicketInput,
  ) {
    writer.name("description")
    StringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
    writer.name("summary")
    StringAdapter.toJson(writer, customScalarAdapters, value.summary)
    // type is the one field not written as a plain string adapter value.
    writer.name("type")
    TicketType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
  }
}
