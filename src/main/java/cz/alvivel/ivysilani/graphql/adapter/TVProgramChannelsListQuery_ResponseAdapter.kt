/*
 * Converts the JSON response of TVProgramChannelsListQuery to and from its Kotlin model, with one
 * adapter object for each nesting level. Data reads the top-level array through
 * TVProgramChannelsList.obj().list(), and each element reads its nested channelSettings object
 * through ChannelSettings.obj(). Each fromJson loops over selectName against its RESPONSE_NAMES
 * until the returned index matches no branch. Each toJson writes the fields in one fixed order.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.TVProgramChannelsListQuery

public object TVProgramChannelsListQuery_ResponseAdapter {
  public object TVProgramChannelsList : Adapter<TVProgramChannelsListQuery.TVProgramChannelsList> {
    /**
     * The list position of each name is the index that selectName returns, so 0 is channelAsString
     * and 2 is channelSettings. Reordering this list without also changing the when branches would
     * store values in the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("channelAsString", "encoder", "channelSettings")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TVProgramChannelsListQuery.TVProgramChannelsList {
      // Every local starts as null, so a key missing from the JSON leaves it null. Only encoder
      // may stay null; the other two throw a NullPointerException at the !! checks below.
      var _channelAsString: String? = null
      var _encoder: String? = null
      var _channelSettings: TVProgramChannelsListQuery.ChannelSettings? = null

      while (true) {
        // Any index other than 0, 1 or 2 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channelAsString =
              StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _encoder =
              NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() wraps ChannelSettings so that the braces of the nested JSON object are consumed
          // around that adapter's own field loop.
          2 -> _channelSettings =
              ChannelSettings.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The model is built only after the loop, so the JSON keys may arrive in any order.
      return TVProgramChannelsListQuery.TVProgramChannelsList(
          channelAsString = _channelAsString!!,
          encoder = _encoder,
          channelSettings = _channelSettings!!
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TVProgramChannelsListQuery.TVProgramChannelsList,
    ) {
      // Only the name/value pairs are written here; the enclosing object is opened and closed by
      // whoever calls this, such as the obj() wrapper.
      writer.name("channelAsString")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelAsString)

      writer.name("encoder")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.encoder)

      writer.name("channelSettings")
      ChannelSettings.obj().toJson(writer, customScalarAdapters, value.channelSettings)
    }
  }

  public object ChannelSettings : Adapter<TVProgramChannelsListQuery.ChannelSettings> {
    public val RESPONSE_NAMES: List<String> = listOf("channelColor", "channelLogo", "channelName")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TVProgramChannelsListQuery.ChannelSettings {
      // All three ChannelSettings fields are non-null strings, so a missing or null value for any
      // of them causes a failure in StringAdapter or at the !! below.
      var _channelColor: String? = null
      var _channelLogo: String? = null
      var _channelName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channelColor =
              StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _channelLogo =
              StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _channelName =
              StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TVProgramChannelsListQuery.ChannelSettings(
          channelColor = _channelColor!!,
          channelLogo = _channelLogo!!,
          channelName = _channelName!!
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TVProgramChannelsListQuery.ChannelSettings,
    ) {
      writer.name("channelColor")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelColor)

      writer.name("channelLogo")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelLogo)

      writer.name("channelName")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
    }
  }

  public object Data : Adapter<TVProgramChannelsListQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("TVProgramChannelsList")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TVProgramChannelsListQuery.Data {
      var _TVProgramChannelsList: List<TVProgramChannelsListQuery.TVProgramChannelsList>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and hands every element to the obj()-wrapped element
          // adapter. For example, [{...},{...}] yields a two-item list, and [] yields an empty
          // one.
          0 -> _TVProgramChannelsList =
              TVProgramChannelsList.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without the TVProgramChannelsList key throws here rather than producing an
      // empty list.
      return TVProgramChannelsListQuery.Data(
          TVProgramChannelsList = _TVProgramChannelsList!!
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TVProgramChannelsListQuery.Data,
    ) {
      writer.name("TVProgramChannelsList")
      // Writes the whole list as one JSON array, with each element wrapped in its own object.
      TVProgramChannelsList.obj().list().toJson(writer, customScalarAdapters,
          value.TVProgramChannelsList)
    }
  }
}
