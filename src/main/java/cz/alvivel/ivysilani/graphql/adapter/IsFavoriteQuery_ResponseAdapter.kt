/*
 * Converts the favourite check response between JSON and models: Data reads the "me" object and
 * hands it to Me, which reads the single boolean "programmeFavoriteIs". toJson writes the same two
 * levels back in the same order.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.IsFavoriteQuery

public object IsFavoriteQuery_ResponseAdapter {
  public object Me : Adapter<IsFavoriteQuery.Me> {
    public val RESPONSE_NAMES: List<String> = listOf("programmeFavoriteIs")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFavoriteQuery.Me {
      var _programmeFavoriteIs: Boolean? = null

      while (true) {
        // selectName gives 0 for "programmeFavoriteIs"; any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _programmeFavoriteIs = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If "programmeFavoriteIs" never appeared, the value is still null and the !! throws
      // NullPointerException instead of defaulting to false.
      return IsFavoriteQuery.Me(
        programmeFavoriteIs = _programmeFavoriteIs!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFavoriteQuery.Me
    ) {
      writer.name("programmeFavoriteIs")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.programmeFavoriteIs)
    }
  }

  public object Data : Adapter<IsFavoriteQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("me")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        IsFavoriteQuery.Data {
      var _me: IsFavoriteQuery.Me? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _me = Me.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Likewise, a response without "me" fails here rather than producing Data with no user
      // object.
      return IsFavoriteQuery.Data(
        me = _me!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IsFavoriteQuery.Data
    ) {
      writer.name("me")
      Me.obj().toJson(writer, customScalarAdapters, value.me)
    }
  }
}
