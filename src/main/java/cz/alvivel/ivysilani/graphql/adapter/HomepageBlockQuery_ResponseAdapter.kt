/*
 * Converts the homepage block query response between JSON and model objects, nested as Data, then
 * HomepageBlock, then Assets. Data.fromJson reads "homepageBlock" and hands it to HomepageBlock,
 * which hands "assets" to Assets, and toJson walks the same chain from outside in. Assets is
 * reached through obj(true), which buffers its object so Assets can read it twice: once for
 * "__typename" and again, after rewind, for the shared assets fragment.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.HomepageBlockQuery
import cz.alvivel.ivysilani.graphql.fragment.AssetsFragmentImpl_ResponseAdapter

public object HomepageBlockQuery_ResponseAdapter {
  public object HomepageBlock : Adapter<HomepageBlockQuery.HomepageBlock> {
    public val RESPONSE_NAMES: List<String> = listOf("assets")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomepageBlockQuery.HomepageBlock {
      var _assets: HomepageBlockQuery.Assets? = null

      // selectName returns the position of the matched key in RESPONSE_NAMES, so 0 means "assets";
      // any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assets = Assets.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If "assets" never appeared, _assets is still null and the !! throws NullPointerException
      // rather than building a partial block.
      return HomepageBlockQuery.HomepageBlock(
        assets = _assets!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomepageBlockQuery.HomepageBlock
    ) {
      writer.name("assets")
      Assets.obj(true).toJson(writer, customScalarAdapters, value.assets)
    }
  }

  public object Assets : Adapter<HomepageBlockQuery.Assets> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomepageBlockQuery.Assets {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind moves the buffered reader back to the start of this object, so the fragment adapter
      // sees every field, including those the loop above passed over; the buffer exists only
      // because the caller used obj(true).
      return reader.run {
        rewind()
        val assetsFragment = AssetsFragmentImpl_ResponseAdapter.AssetsFragment.fromJson(this,
            customScalarAdapters)
        HomepageBlockQuery.Assets(
          __typename = __typename!!,
          assetsFragment = assetsFragment
        )
      }
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomepageBlockQuery.Assets
    ) {
      // "__typename" is written first, and the fragment adapter then appends its own fields into
      // the same object, matching the two-pass read.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AssetsFragmentImpl_ResponseAdapter.AssetsFragment.toJson(writer, customScalarAdapters,
          value.assetsFragment)
    }
  }

  public object Data : Adapter<HomepageBlockQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("homepageBlock")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        HomepageBlockQuery.Data {
      var _homepageBlock: HomepageBlockQuery.HomepageBlock? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() here has no buffering, since HomepageBlock reads its fields in a single pass.
          0 -> _homepageBlock = HomepageBlock.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return HomepageBlockQuery.Data(
        homepageBlock = _homepageBlock!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HomepageBlockQuery.Data
    ) {
      writer.name("homepageBlock")
      HomepageBlock.obj().toJson(writer, customScalarAdapters, value.homepageBlock)
    }
  }
}
