/*
 * Writes the variables of ShowsInCategoryQuery as JSON fields, one per query property in a fixed
 * order, each through the scalar or enum adapter for its type. Only the writing direction works.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import cz.alvivel.ivysilani.graphql.ShowsInCategoryQuery
import cz.alvivel.ivysilani.graphql.type.adapter.CategoryOrderByType_ResponseAdapter
import cz.alvivel.ivysilani.graphql.type.adapter.OrderByDirection_ResponseAdapter

public object ShowsInCategoryQuery_VariablesAdapter : Adapter<ShowsInCategoryQuery> {
  /**
   * Reading variables back is not supported, and every call throws an IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShowsInCategoryQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShowsInCategoryQuery
  ) {
    writer.name("categoryId")
    StringAdapter.toJson(writer, customScalarAdapters, value.categoryId)

    writer.name("limit")
    // limit is written through AnyAdapter, which writes it according to its runtime value instead
    // of as one fixed scalar type.
    AnyAdapter.toJson(writer, customScalarAdapters, value.limit)

    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)

    writer.name("order")
    OrderByDirection_ResponseAdapter.toJson(writer, customScalarAdapters, value.order)

    writer.name("orderBy")
    CategoryOrderByType_ResponseAdapter.toJson(writer, customScalarAdapters, value.orderBy)

    writer.name("imageWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.imageWidth)
  }
}
