/*
 * Writes the four variables of TvProgramDailyQuery in the order channels, liveBroadcastChannel,
 * date, cardWidth. fromJson throws, so only serialization works.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import cz.alvivel.ivysilani.graphql.TvProgramDailyQuery

public object TvProgramDailyQuery_VariablesAdapter : Adapter<TvProgramDailyQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TvProgramDailyQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TvProgramDailyQuery,
  ) {
    writer.name("channels")
    // channels becomes a JSON array of strings, while liveBroadcastChannel below is written as a
    // single string.
    StringAdapter.list().toJson(writer, customScalarAdapters, value.channels)
    writer.name("liveBroadcastChannel")
    StringAdapter.toJson(writer, customScalarAdapters, value.liveBroadcastChannel)
    writer.name("date")
    // date goes through AnyAdapter, so its JSON form follows the runtime type of the value.
    // cardWidth after it is written as a JSON integer.
    AnyAdapter.toJson(writer, customScalarAdapters, value.date)
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
