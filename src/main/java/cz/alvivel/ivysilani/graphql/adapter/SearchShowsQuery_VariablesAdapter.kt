/*
 * Writes the five variables of SearchShowsQuery as name/value pairs into the JSON object the
 * caller has opened, always in the order keyword, limit, offset, onlyPlayable, cardWidth.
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
import cz.alvivel.ivysilani.graphql.SearchShowsQuery

// Writes the variables of SearchShowsQuery; reading them back is not supported

object SearchShowsQuery_VariablesAdapter : Adapter<SearchShowsQuery> {
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchShowsQuery) {
    writer.name("keyword")
    StringAdapter.toJson(writer, customScalarAdapters, value.keyword)
    writer.name("limit")
    // limit goes through AnyAdapter rather than IntAdapter, so its JSON form follows the runtime
    // type of value.limit.
    AnyAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    writer.name("onlyPlayable")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.onlyPlayable)
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchShowsQuery {
    // error() throws IllegalStateException, so every call to fromJson fails.
    error("Input type used in output position")
  }
}
