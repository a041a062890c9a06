/*
 * Reads and writes the JSON response of the episode search. Data holds searchEpisodesAsYouType,
 * which holds a list of Item plus totalCount, and each Item may carry a Genre list and always
 * carries a CardLabels object. Each fromJson stores values in locals chosen by the key's position
 * in RESPONSE_NAMES, then builds the object, asserting that required fields are non-null. Genre
 * and CardLabels read __typename first, rewind the reader and hand the same JSON object to a
 * fragment adapter. Each toJson writes keys in RESPONSE_NAMES order.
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
import cz.alvivel.ivysilani.graphql.SearchEpisodesQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter
import cz.alvivel.ivysilani.graphql.fragment.GenreFragment
import cz.alvivel.ivysilani.graphql.fragment.GenreFragmentImpl_ResponseAdapter

object SearchEpisodesQuery_ResponseAdapter {
  object Data : Adapter<SearchEpisodesQuery.Data> {
    val RESPONSE_NAMES = listOf("searchEpisodesAsYouType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEpisodesQuery.Data {
      var _searchEpisodesAsYouType: SearchEpisodesQuery.SearchEpisodesAsYouType? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so the reader enters and leaves the JSON object around
          // it.
          0 -> _searchEpisodesAsYouType = SearchEpisodesAsYouType.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchEpisodesQuery.Data(
        searchEpisodesAsYouType = _searchEpisodesAsYouType!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEpisodesQuery.Data) {
      writer.name("searchEpisodesAsYouType")
      SearchEpisodesAsYouType.obj().toJson(writer, customScalarAdapters, value.searchEpisodesAsYouType)
    }
  }

  object SearchEpisodesAsYouType : Adapter<SearchEpisodesQuery.SearchEpisodesAsYouType> {
    /**
     * Index 0 maps to items and index 1 to totalCount in the when below, so the list order and the
     * branches must change together.
     */
    val RESPONSE_NAMES = listOf("items", "totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEpisodesQuery.SearchEpisodesAsYouType {
      var _items: List<SearchEpisodesQuery.Item>? = null
      var _totalCount: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and decodes each element as an Item object, so a null
          // element or a null array is rejected.
          0 -> _items = Item.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required, and a missing items or totalCount throws here.
      return SearchEpisodesQuery.SearchEpisodesAsYouType(
        items = _items!!,
        totalCount = _totalCount!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEpisodesQuery.SearchEpisodesAsYouType) {
      writer.name("items")
      Item.obj().list().toJson(writer, customScalarAdapters, value.items)
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  object Item : Adapter<SearchEpisodesQuery.Item> {
    /**
     * The position of each name is the branch number in fromJson, for example "genres" at index 3
     * feeds _genres.
     */
    val RESPONSE_NAMES = listOf("id", "sidp", "idec", "genres", "title", "description", "showTitle", "previewImage", "playable", "cardLabels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEpisodesQuery.Item {
      var _id: String? = null
      var _sidp: String? = null
      var _idec: String? = null
      var _genres: List<SearchEpisodesQuery.Genre>? = null
      var _title: String? = null
      var _description: String? = null
      var _showTitle: String? = null
      var _previewImage: String? = null
      var _playable: Boolean? = null
      var _cardLabels: SearchEpisodesQuery.CardLabels? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id, sidp and title use StringAdapter, which does not accept JSON null, while the
          // Nullable adapters below accept it.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets the whole genres array be null, and obj(true) buffers each element so
          // Genre can rewind over it.
          3 -> _genres = Genre.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _showTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _previewImage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _playable = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the cardLabels object, which CardLabels.fromJson needs for its
          // rewind.
          9 -> _cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id, sidp, title and cardLabels are asserted, so an item with just those four keys
      // yields genres, idec, description, showTitle, previewImage and playable as null.
      return SearchEpisodesQuery.Item(
        id = _id!!,
        sidp = _sidp!!,
        idec = _idec,
        genres = _genres,
        title = _title!!,
        description = _description,
        showTitle = _showTitle,
        previewImage = _previewImage,
        playable = _playable,
        cardLabels = _cardLabels!!
      )
    }

    /**
     * All ten keys are written, and the null values among them come out as JSON null through the
     * nullable adapters.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEpisodesQuery.Item) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("genres")
      Genre.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.genres)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("showTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.showTitle)
      writer.name("previewImage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.previewImage)
      writer.name("playable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.playable)
      writer.name("cardLabels")
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
    }
  }

  object Genre : Adapter<SearchEpisodesQuery.Genre> {
    /**
     * Only __typename is read in this first pass, and the genre's own fields are read by the
     * fragment adapter after the rewind.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEpisodesQuery.Genre {
      var _genreFragment: GenreFragment? = null
      var _responseName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _responseName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // The fragment adapter reads the whole buffered object again from its start, so it sees the
      // same keys that were just scanned.
      _genreFragment = GenreFragmentImpl_ResponseAdapter.GenreFragment.fromJson(reader, customScalarAdapters)
      return SearchEpisodesQuery.Genre(
        __typename = _responseName!!,
        genreFragment = _genreFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEpisodesQuery.Genre) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields into the same JSON object right after __typename,
      // without a key of its own.
      GenreFragmentImpl_ResponseAdapter.GenreFragment.toJson(writer, customScalarAdapters, value.genreFragment)
    }
  }

  object CardLabels : Adapter<SearchEpisodesQuery.CardLabels> {
    /**
     * This follows the same two-pass pattern as Genre, with __typename first and the fragment
     * after a rewind.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEpisodesQuery.CardLabels {
      var _cardLabelFragment: CardLabelFragment? = null
      var _responseName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _responseName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // The reader was rewound to the start of the buffered cardLabels object, so
      // CardLabelFragment decodes from its first key.
      _cardLabelFragment = CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader, customScalarAdapters)
      return SearchEpisodesQuery.CardLabels(
        __typename = _responseName!!,
        cardLabelFragment = _cardLabelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEpisodesQuery.CardLabels) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The label fragment's fields go into the same object as __typename, not into a nested one.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters, value.cardLabelFragment)
    }
  }
}
