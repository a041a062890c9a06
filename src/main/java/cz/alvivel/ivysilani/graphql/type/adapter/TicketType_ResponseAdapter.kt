/*
 * Reads a ticket type from the next JSON string via safeValueOf and writes it back as its rawValue
 * string; the ticket input adapter uses toJson for its type field.
 */
package cz.alvivel.ivysilani.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.type.TicketType

public object TicketType_ResponseAdapter : Adapter<TicketType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TicketType {
    // A null string fails here on the !!.
    val rawValue = reader.nextString()!!
    return TicketType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TicketType,
  ) {
    writer.value(value.rawValue)
  }
}
