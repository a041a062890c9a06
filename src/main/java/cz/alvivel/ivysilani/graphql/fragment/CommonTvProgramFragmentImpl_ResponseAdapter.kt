/*
 * Converts between JSON objects and CommonTvProgramFragment values, like the card label adapter
 * but with required fields. fromJson collects all fourteen keys into nullable locals and then
 * builds the fragment, asserting non-null for the seven fields whose types are non-null. toJson
 * writes all fourteen keys in list order. The caller opens and closes the surrounding object in
 * both directions.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CommonTvProgramFragmentImpl_ResponseAdapter {
  object CommonTvProgramFragment : Adapter<cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment> {
    /**
     * Each name's index in this list equals its branch number in fromJson: "length" is 8 and fills
     * _length, "end" is 13 and fills _end, so any reordering must be mirrored there.
     */
    val RESPONSE_NAMES: List<String> = listOf("idec", "sidp", "startTime", "title",
        "episodeTitle", "part", "description", "imageUrl", "length", "isPlayableNow",
        "playableFrom", "liveOnly", "start", "end")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment {
      // Every local is nullable, even for required fields, because keys may arrive in any order
      // and the requirement is checked only after the loop ends.
      var _idec: String? = null
      var _sidp: String? = null
      var _startTime: String? = null
      var _title: String? = null
      var _episodeTitle: String? = null
      var _part: String? = null
      var _description: String? = null
      var _imageUrl: String? = null
      var _length: Int? = null
      var _isPlayableNow: Boolean? = null
      var _playableFrom: Any? = null
      var _liveOnly: Boolean? = null
      var _start: Any? = null
      var _end: Any? = null
      while(true) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _sidp = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _startTime = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _episodeTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _part = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _length = IntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _isPlayableNow = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // playableFrom may be null, while start and end in the next branches must be present;
          // all three keep whatever untyped value the Any adapters decode, so callers must check
          // their runtime type.
          10 -> _playableFrom = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          11 -> _liveOnly = BooleanAdapter.fromJson(reader, customScalarAdapters)
          12 -> _start = AnyAdapter.fromJson(reader, customScalarAdapters)
          13 -> _end = AnyAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            // A result outside 0 to 13 ends the read once selectName reports no further listed
            // name.
            break
          }
        }
      }
      // The !! on the seven required fields throws NullPointerException when the response lacked
      // that key; an object with only title and startTime fails at length rather than producing a
      // partial fragment.
      return cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment(
        idec = _idec,
        sidp = _sidp,
        startTime = _startTime!!,
        title = _title!!,
        episodeTitle = _episodeTitle,
        part = _part,
        description = _description,
        imageUrl = _imageUrl,
        length = _length!!,
        isPlayableNow = _isPlayableNow!!,
        playableFrom = _playableFrom,
        liveOnly = _liveOnly!!,
        start = _start!!,
        end = _end!!
      )
    }

    /**
     * Writes keys in the same order as RESPONSE_NAMES and nullable ones as explicit null, so the
     * output carries all fourteen keys and passes fromJson's required-field checks.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.alvivel.ivysilani.graphql.fragment.CommonTvProgramFragment) {
      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("sidp")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("startTime")
      StringAdapter.toJson(writer, customScalarAdapters, value.startTime)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("episodeTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.episodeTitle)
      writer.name("part")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.part)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("length")
      IntAdapter.toJson(writer, customScalarAdapters, value.length)
      writer.name("isPlayableNow")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayableNow)
      writer.name("playableFrom")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.playableFrom)
      writer.name("liveOnly")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.liveOnly)
      writer.name("start")
      // start and end are written through the same untyped adapter that read them.
      AnyAdapter.toJson(writer, customScalarAdapters, value.start)
      writer.name("end")
      AnyAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }
}
