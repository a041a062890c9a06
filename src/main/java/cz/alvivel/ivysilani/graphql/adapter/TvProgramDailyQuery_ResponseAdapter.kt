/*
 * Converts the JSON response of the daily TV program query into TvProgramDailyQuery data objects,
 * and writes those objects back as JSON. Data is the entry point: it reads the channel plan list
 * and the live broadcast, and each nested object is handled by its own adapter, with obj()
 * wrappers supplying the object start and end. Program, Item and CardLabels read only __typename
 * themselves, then rewind the reader and pass the same object to a shared fragment adapter. That
 * is why they are always wrapped with obj(true), which buffers the object first. Required fields
 * are checked with !!, so a missing one fails the whole parse.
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
import cz.alvivel.ivysilani.graphql.TvProgramDailyQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter
import cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragmentImpl_ResponseAdapter

/**
 * Holds one stateless adapter object per selection level; they share no state beyond the reader or
 * writer passed into each call.
 */
object TvProgramDailyQuery_ResponseAdapter {

  // region Data

  object Data : Adapter<TvProgramDailyQuery.Data> {
    /**
     * Field names matched by selectName; a name's position in this list is its branch index in
     * fromJson, so reordering the list requires reordering the when branches.
     */
    val RESPONSE_NAMES : List<String> = listOf("TVProgramDailyChannelsPlanV2", "liveBroadcast")
    /**
     * Loops over the object's fields and stores each known one by its index until selectName
     * yields an index outside the list, then builds the result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.Data {
      var _TVProgramDailyChannelsPlanV2: List<TvProgramDailyQuery.TVProgramDailyChannelsPlanV2>? = null
      var _liveBroadcast: TvProgramDailyQuery.LiveBroadcast? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The channel plan is an array of objects: obj() reads each element as an object and
          // list() reads the array around them, and nothing in this chain accepts a JSON null.
          0 -> _TVProgramDailyChannelsPlanV2 = TVProgramDailyChannelsPlanV2.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _liveBroadcast = LiveBroadcast.obj().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      // Both fields are required: if either was absent from the response, !! throws
      // NullPointerException instead of returning partial data.
      return TvProgramDailyQuery.Data(
        TVProgramDailyChannelsPlanV2 = _TVProgramDailyChannelsPlanV2!!,
        liveBroadcast = _liveBroadcast!!
      )
    }


    /**
     * Writes fields in RESPONSE_NAMES order; opening and closing the object is left to the obj()
     * wrapper used by the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.Data) {
      writer.name("TVProgramDailyChannelsPlanV2")
      TVProgramDailyChannelsPlanV2.obj().list().toJson(writer, customScalarAdapters, value.TVProgramDailyChannelsPlanV2)
      writer.name("liveBroadcast")
      LiveBroadcast.obj().toJson(writer, customScalarAdapters, value.liveBroadcast)
    }
  }
  // endregion

  // region TVProgramDailyChannelsPlanV2

  object TVProgramDailyChannelsPlanV2 : Adapter<TvProgramDailyQuery.TVProgramDailyChannelsPlanV2> {
    /**
     * Four fields per channel; channel and program are required, while currentBroadcast and
     * encoder may be null.
     */
    val RESPONSE_NAMES : List<String> = listOf("channel", "currentBroadcast", "encoder", "program")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.TVProgramDailyChannelsPlanV2 {
      var _channel: String? = null
      var _currentBroadcast: TvProgramDailyQuery.CurrentBroadcast? = null
      var _encoder: String? = null
      var _program: List<TvProgramDailyQuery.Program>? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = StringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() passes a JSON null through as null; any other value is read as an object by
          // CurrentBroadcast.
          1 -> _currentBroadcast = CurrentBroadcast.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _encoder = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each program entry so that Program.fromJson can rewind within it.
          3 -> _program = Program.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      // For example, a channel object with only channel and program present yields null for
      // currentBroadcast and encoder, while a missing program throws.
      return TvProgramDailyQuery.TVProgramDailyChannelsPlanV2(
        channel = _channel!!,
        currentBroadcast = _currentBroadcast,
        encoder = _encoder,
        program = _program!!
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.TVProgramDailyChannelsPlanV2) {
      writer.name("channel")
      StringAdapter.toJson(writer, customScalarAdapters, value.channel)
      writer.name("currentBroadcast")
      CurrentBroadcast.obj().nullable().toJson(writer, customScalarAdapters, value.currentBroadcast)
      writer.name("encoder")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.encoder)
      writer.name("program")
      // Each program is written as __typename followed by the fragment's own fields, all inside
      // one object.
      Program.obj(true).list().toJson(writer, customScalarAdapters, value.program)
    }
  }
  // endregion

  // region Program

  object Program : Adapter<TvProgramDailyQuery.Program> {
    /**
     * Only __typename is read here; all other program fields are read by the fragment adapter.
     */
    val RESPONSE_NAMES : List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.Program {
      var __typename: String? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      // The loop above has read to the end of the buffered object, and rewinding lets the fragment
      // adapter read it again from the start, including fields the loop did not match.
      reader.rewind()
      // The fragment is parsed from the same JSON object, and its result is stored next to
      // __typename rather than merged into it.
      val tvProgramFragment = CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.fromJson(reader, customScalarAdapters)
      return TvProgramDailyQuery.Program(
        __typename = __typename!!,
        commonTvProgramFragment = tvProgramFragment
      )
    }


    /**
     * The fragment's fields are written into the same object right after __typename, so the output
     * is one flat object, not a nested one.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.Program) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.toJson(writer, customScalarAdapters, value.commonTvProgramFragment)
    }
  }
  // endregion

  // region CurrentBroadcast

  object CurrentBroadcast : Adapter<TvProgramDailyQuery.CurrentBroadcast> {
    /**
     * item is the only field and must be present; only the CurrentBroadcast object as a whole may
     * be null.
     */
    val RESPONSE_NAMES : List<String> = listOf("item")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.CurrentBroadcast {
      var _item: TvProgramDailyQuery.Item? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Item rewinds like Program does, hence the buffered obj(true) wrapper.
          0 -> _item = Item.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      return TvProgramDailyQuery.CurrentBroadcast(
        item = _item!!
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.CurrentBroadcast) {
      writer.name("item")
      Item.obj(true).toJson(writer, customScalarAdapters, value.item)
    }
  }
  // endregion

  // region Item

  object Item : Adapter<TvProgramDailyQuery.Item> {
    /**
     * Same pattern as Program: read __typename, then run the shared program fragment over the same
     * fields.
     */
    val RESPONSE_NAMES : List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.Item {
      var __typename: String? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      // Without this rewind the fragment adapter would start at the end of the object and find
      // none of its fields.
      reader.rewind()
      val tvProgramFragment = CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.fromJson(reader, customScalarAdapters)
      return TvProgramDailyQuery.Item(
        __typename = __typename!!,
        commonTvProgramFragment = tvProgramFragment
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.toJson(writer, customScalarAdapters, value.commonTvProgramFragment)
    }
  }
  // endregion

  // region LiveBroadcast

  object LiveBroadcast : Adapter<TvProgramDailyQuery.LiveBroadcast> {
    /**
     * id is required; current may be null.
     */
    val RESPONSE_NAMES : List<String> = listOf("id", "current")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.LiveBroadcast {
      var _id: String? = null
      var _current: TvProgramDailyQuery.Current? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null yields a null current; any object is parsed by Current.
          1 -> _current = Current.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      return TvProgramDailyQuery.LiveBroadcast(
        id = _id!!,
        current = _current
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.LiveBroadcast) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("current")
      Current.obj().nullable().toJson(writer, customScalarAdapters, value.current)
    }
  }
  // endregion

  // region Current

  object Current : Adapter<TvProgramDailyQuery.Current> {
    /**
     * Unlike in the channel plan, encoder here is required and read with StringAdapter, so a null
     * encoder at this level fails the parse.
     */
    val RESPONSE_NAMES : List<String> = listOf("id", "cardLabels", "encoder", "previewImage")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.Current {
      var _id: String? = null
      var _cardLabels: TvProgramDailyQuery.CardLabels? = null
      var _encoder: String? = null
      var _previewImage: String? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // cardLabels is buffered for the rewind in CardLabels and has no nullable() wrapper, so
          // it must be a non-null object.
          1 -> _cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          2 -> _encoder = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _previewImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      // previewImage is the only optional field; if id, cardLabels or encoder is absent, !!
      // throws.
      return TvProgramDailyQuery.Current(
        id = _id!!,
        cardLabels = _cardLabels!!,
        encoder = _encoder!!,
        previewImage = _previewImage
      )
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.Current) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("cardLabels")
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
      writer.name("encoder")
      StringAdapter.toJson(writer, customScalarAdapters, value.encoder)
      writer.name("previewImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImage)
    }
  }
  // endregion

  // region CardLabels

  object CardLabels : Adapter<TvProgramDailyQuery.CardLabels> {
    /**
     * Reads only __typename; the content of the labels comes from the card label fragment.
     */
    val RESPONSE_NAMES : List<String> = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TvProgramDailyQuery.CardLabels {
      var __typename: String? = null
      reader@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@reader
        }
      }
      // Resets to the start of the buffered cardLabels object so that CardLabelFragment can parse
      // all of its fields.
      reader.rewind()
      val cardLabelFragment = CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader, customScalarAdapters)
      return TvProgramDailyQuery.CardLabels(
        __typename = __typename!!,
        cardLabelFragment = cardLabelFragment
      )
    }


    /**
     * Like the other fragment-backed adapters, writes __typename and then the fragment's fields
     * into one object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TvProgramDailyQuery.CardLabels) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters, value.cardLabelFragment)
    }
  }
  // endregion
}
