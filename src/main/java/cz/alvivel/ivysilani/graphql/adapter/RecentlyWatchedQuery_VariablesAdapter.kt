/*
 * Serializes the variables of RecentlyWatchedQuery into JSON name/value pairs in a fixed order,
 * and reading them back is rejected with IllegalStateException.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import cz.alvivel.ivysilani.graphql.RecentlyWatchedQuery

public object RecentlyWatchedQuery_VariablesAdapter : Adapter<RecentlyWatchedQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecentlyWatchedQuery,
  ) {
    writer.name("limit")
    // limit goes through AnyAdapter, so its JSON form follows the runtime type of the value rather
    // than a fixed scalar.
    AnyAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
    // finished is written only when present: Optional.Absent leaves the key out entirely, while
    // Optional.Present(null) writes "finished": null.
    if (value.finished is Optional.Present) {
      writer.name("finished")
      // present() unwraps the Optional so the nullable adapter writes the plain Boolean? value.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.finished)
    }
    writer.name("cardWidth")
    IntAdapter.toJson(writer, customScalarAdapters, value.cardWidth)
  }
}
