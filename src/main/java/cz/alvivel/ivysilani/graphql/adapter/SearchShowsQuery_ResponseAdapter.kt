/*
 * Maps the JSON of a show search response to nested Kotlin objects and back: Data holds
 * searchShowsAsYouType, which holds a list of Item, and each Item holds an optional list of Genre
 * and one CardLabels. Each fromJson loops over reader.selectName and stores each field by its
 * index in RESPONSE_NAMES until an index with no branch ends the loop. It then builds the object,
 * where !! throws if a required field was absent or null. Each toJson writes the same fields in
 * list order, and Genre and CardLabels read their __typename, rewind the reader and pass the same
 * object to a fragment adapter.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.SearchShowsQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter
import cz.alvivel.ivysilani.graphql.fragment.GenreFragmentImpl_ResponseAdapter

// Response adapters for SearchShowsQuery

object SearchShowsQuery_ResponseAdapter {
  /**
   * Keeps __typename itself and delegates every other card label field to CardLabelFragment, which
   * reads and writes within the same JSON object.
   */
  object CardLabels : Adapter<SearchShowsQuery.CardLabels> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchShowsQuery.CardLabels) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before the fragment call, so its fields land next to __typename in the
      // object the caller opened.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters, value.cardLabelFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchShowsQuery.CardLabels {
      var __typename: String? = null
      while(true) {
        // The returned index points into RESPONSE_NAMES, so the when branches must follow that
        // list's order; any other value leaves the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment is read from the start of the same object
      reader.rewind()
      val cardLabelFragment = CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws NullPointerException when the object had no __typename.
      return SearchShowsQuery.CardLabels(
          __typename = __typename!!,
          cardLabelFragment = cardLabelFragment
      )
    }
  }

  /**
   * Same shape as CardLabels, with GenreFragment supplying the remaining genre fields.
   */
  object Genre : Adapter<SearchShowsQuery.Genre> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchShowsQuery.Genre) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GenreFragmentImpl_ResponseAdapter.GenreFragment.toJson(writer, customScalarAdapters, value.genreFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchShowsQuery.Genre {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment is read from the start of the same object
      reader.rewind()
      val genreFragment = GenreFragmentImpl_ResponseAdapter.GenreFragment.fromJson(reader, customScalarAdapters)
      return SearchShowsQuery.Genre(
          __typename = __typename!!,
          genreFragment = genreFragment
      )
    }
  }

  /**
   * Adapter for one page of search results: the matching items and totalCount.
   */
  object SearchShowsAsYouType : Adapter<SearchShowsQuery.SearchShowsAsYouType> {
    val RESPONSE_NAMES: List<String> = listOf(
      "items",
      "totalCount"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchShowsQuery.SearchShowsAsYouType) {
      writer.name("items")
      // obj() wraps Item so each element is written as a JSON object, and list() writes those
      // objects as an array; fromJson uses the same chain to read them.
      Item.obj().list().toJson(writer, customScalarAdapters, value.items)
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchShowsQuery.SearchShowsAsYouType {
      var items: List<SearchShowsQuery.Item>? = null
      var totalCount: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> items = Item.obj().list().fromJson(reader, customScalarAdapters)
          1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, so a page missing either one fails here with
      // NullPointerException rather than returning a partial result.
      return SearchShowsQuery.SearchShowsAsYouType(
          items = items!!,
          totalCount = totalCount!!
      )
    }
  }

  /**
   * Adapter for one found show: id, sidp, title and cardLabels are required, while genres,
   * imageUrl and playable may be null or absent and then stay null.
   */
  object Item : Adapter<SearchShowsQuery.Item> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "sidp",
      "genres",
      "title",
      "imageUrl",
      "playable",
      "cardLabels"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchShowsQuery.Item) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("genres")
      // obj(true) is used only for Genre and CardLabels, the two adapters whose fromJson calls
      // rewind; nullable() lets a null genre list be written as JSON null.
      Genre.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.genres)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("playable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.playable)
      writer.name("cardLabels")
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchShowsQuery.Item {
      var id: String? = null
      var sidp: String? = null
      var genres: List<SearchShowsQuery.Genre>? = null
      var title: String? = null
      var imageUrl: String? = null
      var playable: Boolean? = null
      var cardLabels: SearchShowsQuery.CardLabels? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          // Index 2 is "genres" in RESPONSE_NAMES; reordering that list without renumbering these
          // branches would store values in the wrong variables.
          2 -> genres = Genre.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          3 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> playable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchShowsQuery.Item(
          id = id!!,
          sidp = sidp!!,
          genres = genres,
          title = title!!,
          imageUrl = imageUrl,
          playable = playable,
          cardLabels = cardLabels!!
      )
    }
  }

  /**
   * Root adapter for the query's data object, whose only field is searchShowsAsYouType.
   */
  object Data : Adapter<SearchShowsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "searchShowsAsYouType"
    )

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchShowsQuery.Data) {
      writer.name("searchShowsAsYouType")
      SearchShowsAsYouType.obj().toJson(writer, customScalarAdapters, value.searchShowsAsYouType)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchShowsQuery.Data {
      var searchShowsAsYouType: SearchShowsQuery.SearchShowsAsYouType? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> searchShowsAsYouType = SearchShowsAsYouType.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchShowsQuery.Data(
          searchShowsAsYouType = searchShowsAsYouType!!
      )
    }
  }
}
