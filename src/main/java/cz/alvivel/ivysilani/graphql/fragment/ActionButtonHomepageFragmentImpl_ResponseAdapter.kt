/*
 * Converts ActionButtonHomepageFragment to and from JSON through Apollo's JsonReader and
 * JsonWriter. fromJson reads field names from an object the caller has already opened, decodes
 * each value with the string adapter for that field, then builds the data class. toJson writes the
 * same five names in the same order into an object the caller has opened and will close.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ActionButtonHomepageFragmentImpl_ResponseAdapter {
  object ActionButtonHomepageFragment : Adapter<cz.alvivel.ivysilani.graphql.fragment.ActionButtonHomepageFragment> {
    /**
     * selectName returns a position in this list, so the order here must match the branch numbers
     * 0 to 4 in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("action", "icon", "idec", "text", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        cz.alvivel.ivysilani.graphql.fragment.ActionButtonHomepageFragment {
      // Each field starts as null so fromJson can tell which names were never read.
      var action: String? = null
      var icon: String? = null
      var idec: String? = null
      var text: String? = null
      var type: String? = null

      while (true) {
        // Any result outside 0 to 4 ends the loop, including when no more known names follow.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> action = StringAdapter.fromJson(reader, customScalarAdapters)

          1 -> icon = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          2 -> idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)

          3 -> text = StringAdapter.fromJson(reader, customScalarAdapters)

          4 -> type = StringAdapter.fromJson(reader, customScalarAdapters)

          else -> break
        }
      }

      // The !! on action, text and type throws if one was never read or was read as null, while a
      // missing icon or idec stays null.
      return cz.alvivel.ivysilani.graphql.fragment.ActionButtonHomepageFragment(
          action = action!!,
          icon = icon,
          idec = idec,
          text = text!!,
          type = type!!
      )
    }

    /**
     * Null icon or idec values are still written, as JSON null, under their names.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: cz.alvivel.ivysilani.graphql.fragment.ActionButtonHomepageFragment
    ) {
      writer.name("action")
      StringAdapter.toJson(writer, customScalarAdapters, value.action)

      writer.name("icon")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.icon)

      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)

      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)

      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }
}
