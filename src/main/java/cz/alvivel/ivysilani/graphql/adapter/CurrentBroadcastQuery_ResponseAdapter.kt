/*
 * Converts the JSON answer of the current-broadcast query into CurrentBroadcastQuery.Data: a list
 * of channel plans, each with a channel string and an optional current broadcast. That broadcast's
 * item carries a __typename plus the fields of CommonTvProgramFragment. Data hands each element to
 * TVProgramDailyChannelsPlanV2, which hands the broadcast to CurrentBroadcast, which in turn hands
 * the item to Item. Item reads the same JSON object twice, first for __typename and then, after
 * rewinding, through the fragment adapter. That second read is why CurrentBroadcast wraps Item
 * with obj(true).
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.CurrentBroadcastQuery
import cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragmentImpl_ResponseAdapter

object CurrentBroadcastQuery_ResponseAdapter {
    object Data : Adapter<CurrentBroadcastQuery.Data> {
        val RESPONSE_NAMES = listOf("TVProgramDailyChannelsPlanV2")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentBroadcastQuery.Data {
            var tVProgramDailyChannelsPlanV2: List<CurrentBroadcastQuery.TVProgramDailyChannelsPlanV2>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // Elements are read through obj().list() with no nullable(), which matches
                        // the non-null element type of the declared list.
                        tVProgramDailyChannelsPlanV2 = TVProgramDailyChannelsPlanV2.obj().list().fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            // The !! makes the whole list required, so an absent field throws instead of producing
            // Data.
            return CurrentBroadcastQuery.Data(
                    TVProgramDailyChannelsPlanV2 = tVProgramDailyChannelsPlanV2!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentBroadcastQuery.Data) {
            writer.name("TVProgramDailyChannelsPlanV2")
            TVProgramDailyChannelsPlanV2.obj().nullable().list().toJson(writer, customScalarAdapters, value.TVProgramDailyChannelsPlanV2)
        }
    }

    object TVProgramDailyChannelsPlanV2 : Adapter<CurrentBroadcastQuery.TVProgramDailyChannelsPlanV2> {
        val RESPONSE_NAMES = listOf("channel", "currentBroadcast")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentBroadcastQuery.TVProgramDailyChannelsPlanV2 {
            var channel: String? = null
            var currentBroadcast: CurrentBroadcastQuery.CurrentBroadcast? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        channel = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        // currentBroadcast may be JSON null, which nullable() returns as null
                        // without invoking CurrentBroadcast.fromJson; only channel is required by
                        // the !! below.
                        currentBroadcast = CurrentBroadcast.obj().nullable().fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            return CurrentBroadcastQuery.TVProgramDailyChannelsPlanV2(
                    channel = channel!!,
                    currentBroadcast = currentBroadcast
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentBroadcastQuery.TVProgramDailyChannelsPlanV2) {
            writer.name("channel")
            StringAdapter.toJson(writer, customScalarAdapters, value.channel)

            writer.name("currentBroadcast")
            // Writing mirrors reading: nullable() emits a JSON null when there is no current
            // broadcast.
            CurrentBroadcast.obj().nullable().toJson(writer, customScalarAdapters, value.currentBroadcast)
        }
    }

    object CurrentBroadcast : Adapter<CurrentBroadcastQuery.CurrentBroadcast> {
        val RESPONSE_NAMES = listOf("item")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentBroadcastQuery.CurrentBroadcast {
            var item: CurrentBroadcastQuery.Item? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        // obj(true) buffers the whole item object before Item.fromJson runs, which
                        // lets Item call reader.rewind() and parse the object a second time.
                        item = Item.obj(true).fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            return CurrentBroadcastQuery.CurrentBroadcast(
                    item = item!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentBroadcastQuery.CurrentBroadcast) {
            writer.name("item")
            Item.obj(true).toJson(writer, customScalarAdapters, value.item)
        }
    }

    object Item : Adapter<CurrentBroadcastQuery.Item> {
        /**
         * Only __typename is read on this first pass; the item's other fields are taken on the
         * second pass by the fragment adapter.
         */
        val RESPONSE_NAMES = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentBroadcastQuery.Item {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> {
                        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> break
                }
            }
            // rewind() returns the buffered reader to the start of the item object, so the
            // fragment adapter sees every field, including those already passed. Without it, the
            // fragment would read from wherever the loop stopped.
            reader.rewind()
            val commonTvProgramFragment = CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.fromJson(reader, customScalarAdapters)
            // The result keeps the raw type name alongside the parsed fragment, and a missing
            // __typename throws at the !!.
            return CurrentBroadcastQuery.Item(
                    __typename = __typename!!,
                    commonTvProgramFragment = commonTvProgramFragment
            )
        }

        /**
         * Emits __typename first and then hands the same writer to the fragment adapter, which
         * writes the fragment's fields after it.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentBroadcastQuery.Item) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            CommonTvProgramFragmentImpl_ResponseAdapter.CommonTvProgramFragment.toJson(writer, customScalarAdapters, value.commonTvProgramFragment)
        }
    }
}
