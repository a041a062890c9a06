/*
 * Serializes the query's variables into a JSON object sent with the request; reading variables
 * back is not supported, and fromJson always throws. showId, limit, offset and cardWidth are
 * written on every call. exceptBonusId is written only when it is an Optional.Present, so an
 * absent value is left out of the object rather than sent as null.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.VideobonusFindQuery

// Input adapter for the declared variables.

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object VideobonusFindQuery_VariablesAdapter : Adapter<VideobonusFindQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideobonusFindQuery {
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes names and values only, so the caller must open and close the variables object around
   * this call.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideobonusFindQuery) {
    writer.name("showId")
    StringAdapter.toJson(writer, customScalarAdapters, value.showId)
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    // A Present value that holds null still writes the name followed by a JSON null, because
    // present() wraps an adapter that accepts a nullable string.
    if (value.exceptBonusId is Optional.Present) {
      writer.name("exceptBonusId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.exceptBonusId)
    }
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
