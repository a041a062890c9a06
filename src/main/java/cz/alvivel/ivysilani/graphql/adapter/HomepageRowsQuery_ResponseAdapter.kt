/*
 * Converts the homepage rows query response between JSON and models: Data holds HomepageConfig,
 * which holds a nullable list of Row, each with one Assets object. Reading descends from Data to
 * HomepageConfig to each Row, and each Row passes its "assets" object, buffered by obj(true), to
 * Assets, which reads "__typename" and then rewinds for the shared assets fragment. Writing
 * follows the same nesting and emits every field, null ones included.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.HomepageRowsQuery
import cz.alvivel.ivysilani.graphql.fragment.AssetsFragmentImpl_ResponseAdapter

public object HomepageRowsQuery_ResponseAdapter {
  public object HomepageConfig : Adapter<HomepageRowsQuery.HomepageConfig> {
    public val RESPONSE_NAMES: List<String> = listOf("rows")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomepageRowsQuery.HomepageConfig {
      var _rows: List<HomepageRowsQuery.Row>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The chain wraps from the inside out: obj() parses one Row, list() repeats it for each
          // array element, and nullable() accepts a JSON null, so {"rows": null} gives rows = null
          // and [] gives an empty list.
          0 -> _rows = Row.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // rows has no !!, so a response without a "rows" key also yields a null list rather than an
      // error.
      return HomepageRowsQuery.HomepageConfig(
        rows = _rows
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomepageRowsQuery.HomepageConfig
    ) {
      writer.name("rows")
      // A null rows value is written as "rows": null, not omitted.
      Row.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.rows)
    }
  }

  public object Row : Adapter<HomepageRowsQuery.Row> {
    /**
     * The order of this list fixes the indexes in the when below, from 0 for "id" to 6 for
     * "assets".
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "subtitle", "type", "cardFormat",
        "disabled", "assets")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomepageRowsQuery.Row {
      var id: String? = null
      var title: String? = null
      var subtitle: String? = null
      var type: String? = null
      var cardFormat: String? = null
      var disabled: Boolean? = null
      var _assets: HomepageRowsQuery.Assets? = null

      // Keys are matched by name, so {"assets": {...}, "id": "a"} is handled as index 6 and then
      // index 0; any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // subtitle is the only Row field allowed to be null or missing.
          2 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> cardFormat = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> disabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _assets = Assets.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each !! throws NullPointerException if its key was absent, so a row lacking any of id,
      // title, type, cardFormat, disabled or assets fails the whole parse.
      return HomepageRowsQuery.Row(
        id = id!!,
        title = title!!,
        subtitle = subtitle,
        type = type!!,
        cardFormat = cardFormat!!,
        disabled = disabled!!,
        assets = _assets!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomepageRowsQuery.Row
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("cardFormat")
      StringAdapter.toJson(writer, customScalarAdapters, value.cardFormat)
      writer.name("disabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.disabled)
      writer.name("assets")
      Assets.obj(true).toJson(writer, customScalarAdapters, value.assets)
    }
  }

  public object Assets : Adapter<HomepageRowsQuery.Assets> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomepageRowsQuery.Assets {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return reader.run {
        // rewind returns to the start of the buffered assets object so the fragment adapter reads
        // all of its fields, "__typename" included; this depends on Row calling Assets through
        // obj(true).
        rewind()
        val assetsFragment = AssetsFragmentImpl_ResponseAdapter.AssetsFragment.fromJson(this,
            customScalarAdapters)
        HomepageRowsQuery.Assets(
          __typename = __typename!!,
          assetsFragment = assetsFragment
        )
      }
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomepageRowsQuery.Assets
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object right after "__typename".
      AssetsFragmentImpl_ResponseAdapter.AssetsFragment.toJson(writer, customScalarAdapters,
          value.assetsFragment)
    }
  }

  public object Data : Adapter<HomepageRowsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("homepageConfig")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomepageRowsQuery.Data {
      var _homepageConfig: HomepageRowsQuery.HomepageConfig? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _homepageConfig = HomepageConfig.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without "homepageConfig" throws NullPointerException here.
      return HomepageRowsQuery.Data(
        homepageConfig = _homepageConfig!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomepageRowsQuery.Data
    ) {
      writer.name("homepageConfig")
      HomepageConfig.obj().toJson(writer, customScalarAdapters, value.homepageConfig)
    }
  }
}
