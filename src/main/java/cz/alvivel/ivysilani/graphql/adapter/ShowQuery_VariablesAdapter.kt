/*
 * Writes the variables of ShowQuery: id, then shortText only when it is present, then imageWidth.
 * fromJson throws, so the adapter can only serialize.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.ShowQuery

public object ShowQuery_VariablesAdapter : Adapter<ShowQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShowQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShowQuery,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // When shortText is Optional.Absent, neither its key nor a value is written. When it is
    // present, NullableBooleanAdapter writes true, false or null.
    if (value.shortText is Optional.Present) {
      writer.name("shortText")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.shortText)
    }
    // imageWidth is always written as a JSON integer, whether or not shortText was included.
    writer.name("imageWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.imageWidth)
  }
}
