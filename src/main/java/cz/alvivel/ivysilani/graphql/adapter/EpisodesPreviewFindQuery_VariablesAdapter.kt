/*
 * Writes the six variables of the episodes preview query as named JSON fields in a fixed order,
 * each through the adapter for its type. It only serializes; reading variables back through
 * fromJson is refused.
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
import cz.alvivel.ivysilani.graphql.EpisodesPreviewFindQuery
import cz.alvivel.ivysilani.graphql.type.adapter.EpisodeOrderByType_ResponseAdapter

object EpisodesPreviewFindQuery_VariablesAdapter : Adapter<EpisodesPreviewFindQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EpisodesPreviewFindQuery {
    // Any attempt to parse variables with this adapter fails here with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EpisodesPreviewFindQuery,
  ) {
    writer.name("idec")
    StringAdapter.toJson(writer, customScalarAdapters, value.idec)
    writer.name("limit")
    // limit goes through AnyAdapter, so it is written according to its runtime type, unlike offset
    // and cardWidth, which are written as Int.
    AnyAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    writer.name("orderBy")
    // orderBy is written by the EpisodeOrderByType enum adapter.
    EpisodeOrderByType_ResponseAdapter.toJson(writer, customScalarAdapters, value.orderBy)
    writer.name("onlyPlayable")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.onlyPlayable)
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
