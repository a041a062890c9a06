/*
 * Maps the JSON of the multiple-progress query onto GetProgressMultipleQuery models and back. Data
 * reads the me object through Me. Me reads the progressFind array by applying ProgressFind to
 * every element through list(). Each level collects its fields in a name loop and builds its model
 * afterwards, and toJson retraces the same levels, writing fields in RESPONSE_NAMES order.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.GetProgressMultipleQuery

object GetProgressMultipleQuery_ResponseAdapter {
  object Data : Adapter<GetProgressMultipleQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetProgressMultipleQuery.Data {
      var me: GetProgressMultipleQuery.Me? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> me = Me.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response whose top level lacks me fails here at !!.
      return GetProgressMultipleQuery.Data(
        me = me!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProgressMultipleQuery.Data
    ) {
      writer.name("me")
      Me.obj().toJson(writer, customScalarAdapters, value.me)
    }

    val RESPONSE_NAMES: List<String> = listOf("me")
  }

  object Me : Adapter<GetProgressMultipleQuery.Me> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetProgressMultipleQuery.Me {
      var progressFind: List<GetProgressMultipleQuery.ProgressFind>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither the list nor its elements are wrapped in nullable(); an empty array gives an
          // empty list, and a missing key makes !! below throw.
          0 -> progressFind =
              ProgressFind.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetProgressMultipleQuery.Me(
        progressFind = progressFind!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProgressMultipleQuery.Me
    ) {
      writer.name("progressFind")
      // Elements are written in list order, each one as an object through obj().
      ProgressFind.obj().list().toJson(writer, customScalarAdapters,
          value.progressFind)
    }

    val RESPONSE_NAMES: List<String> = listOf("progressFind")
  }

  object ProgressFind : Adapter<GetProgressMultipleQuery.ProgressFind> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetProgressMultipleQuery.ProgressFind {
      var finished: Boolean? = null
      var progress: Int? = null
      var idec: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // finished may be null, but progress and idec must be present:
          // {"progress":30,"idec":"x"} gives ProgressFind(finished = null, progress = 30, idec =
          // "x"), while dropping idec makes !! throw.
          0 -> finished = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> progress = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> idec = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetProgressMultipleQuery.ProgressFind(
        finished = finished,
        progress = progress!!,
        idec = idec!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProgressMultipleQuery.ProgressFind
    ) {
      writer.name("finished")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.finished)

      writer.name("progress")
      IntAdapter.toJson(writer, customScalarAdapters, value.progress)

      writer.name("idec")
      StringAdapter.toJson(writer, customScalarAdapters, value.idec)
    }

    /**
     * The when branches in fromJson rely on this order: finished 0, progress 1, idec 2.
     */
    val RESPONSE_NAMES: List<String> = listOf("finished", "progress", "idec")
  }
}
