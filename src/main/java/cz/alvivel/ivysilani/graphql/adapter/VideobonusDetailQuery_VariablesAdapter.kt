/*
 * Serialises the video bonus detail query's variables into a JSON object the caller has already
 * opened. It always writes id, showId and cardWidth, in that order, and none of them is optional.
 * Reading them back throws.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.VideobonusDetailQuery

public object VideobonusDetailQuery_VariablesAdapter : Adapter<VideobonusDetailQuery> {
  /**
   * Variables are write-only here, so a read fails at once.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      VideobonusDetailQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VideobonusDetailQuery,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("showId")
    StringAdapter.toJson(writer, customScalarAdapters, value.showId)
    // cardWidth is written as a JSON number, the two ids as strings.
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
