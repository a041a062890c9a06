/*
 * Writes the variables of MediumMetaQuery, idec then cardWidth, into the open JSON object. Reading
 * them back is refused with IllegalStateException.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.MediumMetaQuery

public object MediumMetaQuery_VariablesAdapter : Adapter<MediumMetaQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MediumMetaQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MediumMetaQuery,
  ) {
    // idec is written as a string and cardWidth as an integer. For example, a width of 300 comes
    // out as "cardWidth":300.
    writer.name("idec")
    StringAdapter.toJson(writer, customScalarAdapters, value.idec)
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
