/*
 * Writes the hero query's variables as JSON; reading them back is not supported. deviceType is
 * always written, while shortText and imageWidth are written only when they are set.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.HomepageHeroQuery

public object HomepageHeroQuery_VariablesAdapter : Adapter<HomepageHeroQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      HomepageHeroQuery {
    // Any attempt to read these variables from JSON fails at once with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HomepageHeroQuery
  ) {
    writer.name("deviceType")
    StringAdapter.toJson(writer, customScalarAdapters, value.deviceType)
    // Optional.Absent leaves the key out entirely, while Present(null) still writes the key with a
    // JSON null, so the two cases stay distinct in the request.
    if (value.shortText is Optional.Present) {
      writer.name("shortText")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.shortText)
    }
    if (value.imageWidth is Optional.Present) {
      writer.name("imageWidth")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.imageWidth)
    }
  }
}
