/*
 * Reads and writes the sort direction as a bare JSON string: fromJson hands the next string to
 * safeValueOf, and toJson writes the direction's rawValue.
 */
package cz.alvivel.ivysilani.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.type.OrderByDirection

public object OrderByDirection_ResponseAdapter : Adapter<OrderByDirection> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      OrderByDirection {
    // The !! rejects a null string with a NullPointerException before safeValueOf runs.
    val rawValue = reader.nextString()!!
    return OrderByDirection.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OrderByDirection,
  ) {
    writer.value(value.rawValue)
  }
}
