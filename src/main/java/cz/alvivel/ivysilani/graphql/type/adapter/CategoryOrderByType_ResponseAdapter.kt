/*
 * Maps the category ordering enum to and from its JSON string. fromJson reads the next string and
 * resolves it through safeValueOf, and toJson writes the value's rawValue back.
 */
package cz.alvivel.ivysilani.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.type.CategoryOrderByType

public object CategoryOrderByType_ResponseAdapter : Adapter<CategoryOrderByType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CategoryOrderByType {
    // The !! makes a null string fail with a NullPointerException.
    val rawValue = reader.nextString()!!
    return CategoryOrderByType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CategoryOrderByType,
  ) {
    writer.value(value.rawValue)
  }
}
