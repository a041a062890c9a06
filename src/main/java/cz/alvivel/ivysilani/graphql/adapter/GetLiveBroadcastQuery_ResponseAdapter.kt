/*
 * Converts the live-broadcast query response between JSON and the GetLiveBroadcastQuery model
 * classes. Data reads the top-level field and hands it to LiveBroadcast, which hands its two
 * optional children to Current and Next. Each level collects its fields in a loop over names and
 * builds its model only after that loop ends. Writing walks the same tree, emitting name/value
 * pairs in each RESPONSE_NAMES order, while the obj() wrapper supplies the braces around nested
 * levels.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.GetLiveBroadcastQuery

object GetLiveBroadcastQuery_ResponseAdapter {
  object Data : Adapter<GetLiveBroadcastQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetLiveBroadcastQuery.Data {
      var liveBroadcast: GetLiveBroadcastQuery.LiveBroadcast? = null

      while (true) {
        // selectName gives the position of the current field name within RESPONSE_NAMES, so the
        // when branches must match that list's order; any other result leaves the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 ->
            liveBroadcast = LiveBroadcast.obj().fromJson(reader,
                customScalarAdapters)

          else -> break
        }
      }
      // liveBroadcast is required: if index 0 never matched before the loop ended, !! throws a
      // NullPointerException instead of building Data.
      return GetLiveBroadcastQuery.Data(
        liveBroadcast = liveBroadcast!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetLiveBroadcastQuery.Data
    ) {
      // Only the name/value pair is written here, with no beginObject call, so the enclosing
      // object must already be open.
      writer.name("liveBroadcast")
      LiveBroadcast.obj().toJson(writer, customScalarAdapters,
          value.liveBroadcast)
    }

    /**
     * Index order here is the contract for the when branches above; inserting a name in the middle
     * would shift every later branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("liveBroadcast")
  }

  object LiveBroadcast : Adapter<GetLiveBroadcastQuery.LiveBroadcast> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetLiveBroadcastQuery.LiveBroadcast {
      var current: GetLiveBroadcastQuery.Current? = null
      var next: GetLiveBroadcastQuery.Next? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into a null current rather than a failure, and a missing
          // key also leaves current null.
          0 -> current =
              Current.obj().nullable().fromJson(reader,
                  customScalarAdapters)

          1 -> next =
              Next.obj().nullable().fromJson(reader,
                  customScalarAdapters)

          else -> break
        }
      }
      // Both children are optional, so an object with neither key still yields
      // LiveBroadcast(current = null, next = null).
      return GetLiveBroadcastQuery.LiveBroadcast(
        current = current,
        next = next
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetLiveBroadcastQuery.LiveBroadcast
    ) {
      writer.name("current")
      // A null current is written as JSON null through the nullable() wrapper, so the key is
      // present in the output either way.
      Current.obj().nullable().toJson(writer,
          customScalarAdapters, value.current)

      writer.name("next")
      Next.obj().nullable().toJson(writer, customScalarAdapters,
          value.next)
    }

    val RESPONSE_NAMES: List<String> = listOf("current", "next")
  }

  object Current : Adapter<GetLiveBroadcastQuery.Current> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetLiveBroadcastQuery.Current {
      var id: String? = null
      var description: String? = null
      // endsAt and startsAt are kept as whatever NullableAnyAdapter produces and are passed
      // through unchanged, both when read and when written back.
      var endsAt: Any? = null
      var startsAt: Any? = null
      var title: String? = null
      var previewImage: String? = null
      var encoder: String? = null

      // If a key appears twice, the later value wins, because each branch simply reassigns its
      // variable.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> endsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          3 -> startsAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          5 ->
              previewImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> encoder = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id, title and encoder are required: for {"id":"a","title":"t"} the loop ends with encoder
      // still null and !! throws, while a missing description or previewImage just stays null.
      return GetLiveBroadcastQuery.Current(
        id = id!!,
        description = description,
        endsAt = endsAt,
        startsAt = startsAt,
        title = title!!,
        previewImage = previewImage,
        encoder = encoder!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetLiveBroadcastQuery.Current
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("endsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endsAt)

      writer.name("startsAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startsAt)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("previewImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImage)

      writer.name("encoder")
      StringAdapter.toJson(writer, customScalarAdapters, value.encoder)
    }

    /**
     * The when branches in fromJson depend on this exact order, from id at 0 to encoder at 6.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "description", "endsAt", "startsAt",
        "title", "previewImage", "encoder")
  }

  object Next : Adapter<GetLiveBroadcastQuery.Next> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetLiveBroadcastQuery.Next {
      var title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Next carries only a title, and a Next object without one fails at !!.
      return GetLiveBroadcastQuery.Next(
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetLiveBroadcastQuery.Next
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    val RESPONSE_NAMES: List<String> = listOf("title")
  }
}
