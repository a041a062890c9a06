/*
 * Converts the JSON response of the daily TV program query into TvProgramDailyTabletQuery model
 * objects and writes them back. Data reads the two top-level lists and hands each element to a
 * nested adapter: channel plans go through CurrentBroadcast to Item and through Program, and live
 * broadcasts go through Current to CardLabels. Each fromJson gathers fields by key into local
 * nullables, in whatever order they arrive, and then builds the model, using !! to fail on a
 * required field that never appeared. Item, Program and CardLabels take __typename and then rewind
 * so that a fragment adapter can read the same object, which is why their callers wrap them with
 * obj(true). Each toJson writes the keys in a fixed order through the same adapters.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.TvProgramDailyTabletQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter
import cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragmentImpl_ResponseAdapter

/**
 * Holds one stateless adapter object per model type, and these objects call one another by name
 * for each nested selection.
 */
public object TvProgramDailyTabletQuery_ResponseAdapter {
  public object Data : Adapter<TvProgramDailyTabletQuery.Data> {
    /**
     * The index that selectName returns is a position in this list, and the when branches 0 and 1
     * match on it, so reordering the list without the branches would put values into the wrong
     * variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf("TVProgramDailyChannelsPlanV2",
        "liveBroadcastFind")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.Data {
      // Stays null until its key is seen, so a response without this field fails at the !! below
      // instead of producing an empty list.
      var _TVProgramDailyChannelsPlanV2: List<TvProgramDailyTabletQuery.TVProgramDailyChannelsPlanV2>? = null
      var _liveBroadcastFind: List<TvProgramDailyTabletQuery.LiveBroadcastFind>? = null
      // Keys can arrive in any order, and the loop ends once selectName reports no further listed
      // key.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The channel plan list is required, while the live broadcast list on the next line adds
          // nullable(), so a JSON null there becomes a null list.
          0 -> _TVProgramDailyChannelsPlanV2 = TVProgramDailyChannelsPlanV2.obj(false).list().fromJson(reader, customScalarAdapters)
          1 -> _liveBroadcastFind = LiveBroadcastFind.obj(false).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing channel plan list throws a NullPointerException here, and liveBroadcastFind is
      // passed on as read, so an absent key and a null value both give null.
      return TvProgramDailyTabletQuery.Data(
        TVProgramDailyChannelsPlanV2 = _TVProgramDailyChannelsPlanV2!!,
        liveBroadcastFind = _liveBroadcastFind
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.Data,
    ) {
      // Writes both keys in RESPONSE_NAMES order, and each value goes through the per-type
      // adapters that reading uses.
      writer.name("TVProgramDailyChannelsPlanV2")
      TVProgramDailyChannelsPlanV2.obj(false).nullable().list().toJson(writer, customScalarAdapters, value.TVProgramDailyChannelsPlanV2)

      writer.name("liveBroadcastFind")
      LiveBroadcastFind.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.liveBroadcastFind)
    }
  }

  public object TVProgramDailyChannelsPlanV2 :
      Adapter<TvProgramDailyTabletQuery.TVProgramDailyChannelsPlanV2> {
    /**
     * Indices 0 to 3 select channel, currentBroadcast, encoder and program in the when below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("channel", "currentBroadcast", "encoder",
        "program")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.TVProgramDailyChannelsPlanV2 {
      var _channel: String? = null
      var _currentBroadcast: TvProgramDailyTabletQuery.CurrentBroadcast? = null
      var _encoder: String? = null
      var _program: List<TvProgramDailyTabletQuery.Program>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = StringAdapter.fromJson(reader, customScalarAdapters)
          // currentBroadcast and encoder may be null, while channel and program are required and
          // checked with !! when the object is built.
          1 -> _currentBroadcast = CurrentBroadcast.obj(false).nullable().fromJson(reader, customScalarAdapters)
          2 -> _encoder = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // obj(true) buffers each program object, and the rewind inside Program.fromJson depends
          // on that buffer.
          3 -> _program = Program.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TvProgramDailyTabletQuery.TVProgramDailyChannelsPlanV2(
        channel = _channel!!,
        currentBroadcast = _currentBroadcast,
        encoder = _encoder,
        program = _program!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.TVProgramDailyChannelsPlanV2,
    ) {
      writer.name("channel")
      StringAdapter.toJson(writer, customScalarAdapters, value.channel)

      writer.name("currentBroadcast")
      CurrentBroadcast.obj(false).nullable().toJson(writer, customScalarAdapters, value.currentBroadcast)

      writer.name("encoder")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.encoder)

      writer.name("program")
      Program.obj(true).list().toJson(writer, customScalarAdapters, value.program)
    }
  }

  public object CurrentBroadcast : Adapter<TvProgramDailyTabletQuery.CurrentBroadcast> {
    public val RESPONSE_NAMES: List<String> = listOf("item")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.CurrentBroadcast {
      var _item: TvProgramDailyTabletQuery.Item? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered for the same reason as the program entries, because Item re-reads this object
          // after it takes __typename.
          0 -> _item = Item.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TvProgramDailyTabletQuery.CurrentBroadcast(
        item = _item!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.CurrentBroadcast,
    ) {
      writer.name("item")
      Item.obj(true).toJson(writer, customScalarAdapters, value.item)
    }
  }

  public object Item : Adapter<TvProgramDailyTabletQuery.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.Item {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads its fields from the same object again
      reader.rewind()
      // The fragment adapter receives the object from its first key, so the fragment's fields do
      // not need to appear in RESPONSE_NAMES.
      val _commonTvProgramFragment = CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.fromJson(reader, customScalarAdapters)

      return TvProgramDailyTabletQuery.Item(
        `__typename` = __typename!!,
        commonTvProgramFragment = _commonTvProgramFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.Item,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields into the same object after __typename, mirroring how fromJson
      // split the read.
      CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.toJson(writer, customScalarAdapters, value.commonTvProgramFragment)
    }
  }

  /**
   * Has the same shape as Item but handles each entry of a channel's program list, holding
   * __typename plus the shared TV program fragment.
   */
  public object Program : Adapter<TvProgramDailyTabletQuery.Program> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.Program {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // As in Item, once __typename is taken, the common fragment reads this buffered object again
      // from the start.
      reader.rewind()
      val _commonTvProgramFragment = CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.fromJson(reader, customScalarAdapters)

      return TvProgramDailyTabletQuery.Program(
        `__typename` = __typename!!,
        commonTvProgramFragment = _commonTvProgramFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.Program,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.toJson(writer, customScalarAdapters, value.commonTvProgramFragment)
    }
  }

  public object LiveBroadcastFind : Adapter<TvProgramDailyTabletQuery.LiveBroadcastFind> {
    public val RESPONSE_NAMES: List<String> = listOf("current")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.LiveBroadcastFind {
      var _current: TvProgramDailyTabletQuery.Current? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list entry's object and its current field are optional, so a live entry with
          // no current broadcast yields current = null.
          0 -> _current = Current.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TvProgramDailyTabletQuery.LiveBroadcastFind(
        current = _current
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.LiveBroadcastFind,
    ) {
      writer.name("current")
      Current.obj(false).nullable().toJson(writer, customScalarAdapters, value.current)
    }
  }

  /**
   * Reads one current live broadcast, in which channelAsString, cardLabels and encoder must be
   * present and previewImage may be null.
   */
  public object Current : Adapter<TvProgramDailyTabletQuery.Current> {
    public val RESPONSE_NAMES: List<String> = listOf("channelAsString", "cardLabels", "encoder",
        "previewImage")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.Current {
      var _channelAsString: String? = null
      var _cardLabels: TvProgramDailyTabletQuery.CardLabels? = null
      var _encoder: String? = null
      var _previewImage: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channelAsString = StringAdapter.fromJson(reader, customScalarAdapters)
          // cardLabels is required and is buffered because CardLabels.fromJson rewinds it for its
          // fragment.
          1 -> _cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          // Unlike the nullable encoder of a channel plan, this encoder is required: it is read
          // with StringAdapter and checked with !! below.
          2 -> _encoder = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _previewImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return TvProgramDailyTabletQuery.Current(
        channelAsString = _channelAsString!!,
        cardLabels = _cardLabels!!,
        encoder = _encoder!!,
        previewImage = _previewImage
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.Current,
    ) {
      writer.name("channelAsString")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelAsString)

      writer.name("cardLabels")
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)

      writer.name("encoder")
      StringAdapter.toJson(writer, customScalarAdapters, value.encoder)

      writer.name("previewImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImage)
    }
  }

  public object CardLabels : Adapter<TvProgramDailyTabletQuery.CardLabels> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TvProgramDailyTabletQuery.CardLabels {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // CardLabelFragment reads the label fields from the start of this buffered object.
      reader.rewind()
      val _cardLabelFragment = CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader, customScalarAdapters)

      return TvProgramDailyTabletQuery.CardLabels(
        `__typename` = __typename!!,
        cardLabelFragment = _cardLabelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TvProgramDailyTabletQuery.CardLabels,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters, value.cardLabelFragment)
    }
  }
}
