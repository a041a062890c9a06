/*
 * Converts between JSON objects and CardLabelFragment values for Apollo. fromJson walks the keys
 * of an object that the caller has already opened. It matches each key against RESPONSE_NAMES and
 * keeps the last string seen for each position. toJson writes all five keys back in a fixed order.
 * Neither method opens or closes the object, so the caller must do that in both directions.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CardLabelFragmentImpl_ResponseAdapter {
  object CardLabelFragment : Adapter<cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment> {
    /**
     * Each name's position in this list is the number matched in fromJson's when branches, so
     * reordering or inserting a name here shifts which field a key fills.
     */
    val RESPONSE_NAMES: List<String> = listOf("topLeft", "topRight", "center", "bottomLeft",
        "bottomRight")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment {
      // All five locals start as null, so a key missing from the response gives a null label
      // rather than an error; for {"center":"Live"} the result has center "Live" and the other
      // four null.
      var _topLeft: String? = null
      var _topRight: String? = null
      var _center: String? = null
      var _bottomLeft: String? = null
      var _bottomRight: String? = null
      while(true) {
        // A repeated key is read again and overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _topLeft = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _topRight = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _center = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _bottomLeft = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _bottomRight = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> {
            // Any result other than 0 to 4 ends the read, which is how the loop stops once
            // selectName reports no further listed name.
            break
          }
        }
      }
      return cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment(
        topLeft = _topLeft,
        topRight = _topRight,
        center = _center,
        bottomLeft = _bottomLeft,
        bottomRight = _bottomRight
      )
    }

    /**
     * Every key is written even when its value is null, so a fragment read from an object that
     * lacked a key is written out with that key set to an explicit null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment) {
      writer.name("topLeft")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.topLeft)
      writer.name("topRight")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.topRight)
      writer.name("center")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.center)
      writer.name("bottomLeft")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bottomLeft)
      writer.name("bottomRight")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bottomRight)
    }
  }
}
