/*
 * Converts the episode ordering enum between JSON and Kotlin. On reading, the next string token
 * goes through safeValueOf; on writing, rawValue is emitted.
 */
package cz.alvivel.ivysilani.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.type.EpisodeOrderByType

public object EpisodeOrderByType_ResponseAdapter : Adapter<EpisodeOrderByType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EpisodeOrderByType {
    // A null from nextString() fails here with a NullPointerException.
    val rawValue = reader.nextString()!!
    return EpisodeOrderByType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EpisodeOrderByType,
  ) {
    writer.value(value.rawValue)
  }
}
