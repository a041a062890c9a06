/*
 * Converts a genre fragment between its JSON response form and the GenreFragment data class.
 * Fields are read by their index in a name list and written back in the same order.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GenreFragmentImpl_ResponseAdapter {
  object GenreFragment : Adapter<cz.alvivel.ivysilani.graphql.fragment.GenreFragment> {
    /**
     * Order matters here, because selectName returns the index of the matched name, so 0 means id
     * and 1 means title.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): cz.alvivel.ivysilani.graphql.fragment.GenreFragment {
      var id: String? = null
      var title: String? = null
      loop@ while (true) {
        // Any result other than 0 or 1 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing id or title makes !! throw a NullPointerException instead of building a partial
      // genre.
      return cz.alvivel.ivysilani.graphql.fragment.GenreFragment(
        id = id!!,
        title = title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: cz.alvivel.ivysilani.graphql.fragment.GenreFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
