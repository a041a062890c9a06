/*
 * Serializes the search query's variables keyword, limit, offset, onlyPlayable and cardWidth as
 * JSON fields in that order. Reading variables back is not supported.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.SearchEpisodesQuery

object SearchEpisodesQuery_VariablesAdapter : Adapter<SearchEpisodesQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEpisodesQuery {
    // error() always throws IllegalStateException, so this adapter can only write.
    error("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEpisodesQuery) {
    writer.name("keyword")
    StringAdapter.toJson(writer, customScalarAdapters, value.keyword)
    writer.name("limit")
    // limit goes through AnyAdapter, which writes whatever runtime value it holds, unlike the
    // typed adapters used for the other variables.
    AnyAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    writer.name("onlyPlayable")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.onlyPlayable)
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
