/*
 * Converts the single-item progress query response between JSON and the GetProgressQuery models.
 * Data hands the required me object to Me, which reads an optional progress object through
 * Progress. Each adapter loops over field names, stores each match by its RESPONSE_NAMES index and
 * constructs its model once the loop ends. toJson mirrors this, emitting each field in list order.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.GetProgressQuery

object GetProgressQuery_ResponseAdapter {
  object Data : Adapter<GetProgressQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetProgressQuery.Data {
      var me: GetProgressQuery.Me? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> me = Me.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without me fails here at !!.
      return GetProgressQuery.Data(
        me = me!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProgressQuery.Data
    ) {
      writer.name("me")
      Me.obj().toJson(writer, customScalarAdapters, value.me)
    }

    val RESPONSE_NAMES: List<String> = listOf("me")
  }

  object Me : Adapter<GetProgressQuery.Me> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetProgressQuery.Me {
      var progress: GetProgressQuery.Progress? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // progress may be absent or JSON null, and either way the result is Me(progress = null)
          // rather than an error.
          0 -> progress = Progress.obj().nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      return GetProgressQuery.Me(
        progress = progress
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProgressQuery.Me
    ) {
      writer.name("progress")
      // A null progress is written out as JSON null under the progress key.
      Progress.obj().nullable().toJson(writer, customScalarAdapters, value.progress)
    }

    val RESPONSE_NAMES: List<String> = listOf("progress")
  }

  object Progress : Adapter<GetProgressQuery.Progress> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetProgressQuery.Progress {
      var finished: Boolean? = null
      var progress: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> finished = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> progress = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // finished is optional and progress is required: {"finished":true} leaves progress null and
      // !! throws, while {"progress":0} gives Progress(finished = null, progress = 0).
      return GetProgressQuery.Progress(
        finished = finished,
        progress = progress!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetProgressQuery.Progress
    ) {
      writer.name("finished")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.finished)

      writer.name("progress")
      IntAdapter.toJson(writer, customScalarAdapters, value.progress)
    }

    /**
     * Branch 0 above reads finished and branch 1 reads progress, so this list's order must not
     * change independently.
     */
    val RESPONSE_NAMES: List<String> = listOf("finished", "progress")
  }
}
