/*
 * Reads and writes the Migrate mutation result, whose only field is the userMigrate boolean.
 * fromJson scans names with selectName, stores the boolean when index 0 matches and stops on any
 * other result. toJson writes the same name and value back.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import cz.alvivel.ivysilani.graphql.MigrateMutation

public object MigrateMutation_ResponseAdapter {
  public object Data : Adapter<MigrateMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "userMigrate"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MigrateMutation.Data {
      var _userMigrate: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userMigrate = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without userMigrate leaves the variable null, so !! throws NullPointerException
      // instead of building Data with a default.
      return MigrateMutation.Data(
        userMigrate = _userMigrate!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MigrateMutation.Data,
    ) {
      writer.name("userMigrate")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.userMigrate)
    }
  }
}
