/*
 * Writes the five variables of HomepageBlockQuery, naming each key before its value, in the order
 * id, limit, offset, deviceType, cardWidth. fromJson throws IllegalStateException, so the adapter
 * cannot read variables back.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.HomepageBlockQuery

public object HomepageBlockQuery_VariablesAdapter : Adapter<HomepageBlockQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      HomepageBlockQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HomepageBlockQuery,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("limit")
    // limit and offset are written as integers through IntAdapter. For example, limit 10 and
    // offset 20 come out as "limit":10,"offset":20.
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    writer.name("deviceType")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceType)
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
