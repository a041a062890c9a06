/*
 * Converts the JSON response of RelatedShowFindQuery into its nested data classes and back.
 * Parsing starts at Data, which passes the "relatedShowFind" object to RelatedShowFind, whose
 * "items" list is read element by element with Item; Item in turn delegates "images", "flatGenres"
 * and "cardLabels" to the Images, FlatGenre and CardLabels adapters. Each fromJson keeps one local
 * per expected field, fills it as names are matched, and builds the result once no further listed
 * name is found. The toJson methods walk the same tree the other way, writing fields in the order
 * of each RESPONSE_NAMES list.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.RelatedShowFindQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter

object RelatedShowFindQuery_ResponseAdapter {
  object Data : Adapter<RelatedShowFindQuery.Data> {
    /**
     * Names are matched by position: selectName returns the index of the name in this list, and
     * the when branches below are numbered to match.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "relatedShowFind"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedShowFindQuery.Data {
      var _relatedShowFind: RelatedShowFindQuery.RelatedShowFind? = null
      // Reading continues until selectName returns something other than 0; only index 0 is handled
      // here.
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _relatedShowFind =
              RelatedShowFind.obj().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // `!!` throws if "relatedShowFind" never appeared, so the field is required in every
      // response.
      return RelatedShowFindQuery.Data(
        relatedShowFind = _relatedShowFind!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RelatedShowFindQuery.Data
    ) {
      writer.name("relatedShowFind")
      // obj() wraps the nested adapter so the value is written as its own JSON object.
      RelatedShowFind.obj().toJson(writer, customScalarAdapters, value.relatedShowFind)
    }
  }

  /**
   * Reads the container object; "items" is optional, so an absent list or a JSON null both give
   * items = null rather than an error.
   */
  object RelatedShowFind : Adapter<RelatedShowFindQuery.RelatedShowFind> {
    val RESPONSE_NAMES: List<String> = listOf(
      "items"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedShowFindQuery.RelatedShowFind {
      var _items: List<RelatedShowFindQuery.Item>? = null
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each list element is parsed as an object by Item; the outer nullable() accepts a JSON
          // null for the whole list.
          0 -> _items =
              Item.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      return RelatedShowFindQuery.RelatedShowFind(
        items = _items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RelatedShowFindQuery.RelatedShowFind
    ) {
      writer.name("items")
      // Emits JSON null for "items" when value.items is null.
      Item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  object Item : Adapter<RelatedShowFindQuery.Item> {
    /**
     * Example: "id" selects 0, "title" 1, "images" 2, "flatGenres" 3 and "cardLabels" 4;
     * reordering this list without renumbering the branches would store values in the wrong
     * locals.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "images",
      "flatGenres",
      "cardLabels"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedShowFindQuery.Item {
      var _id: String? = null
      var _title: String? = null
      var _images: RelatedShowFindQuery.Images? = null
      var _flatGenres: List<RelatedShowFindQuery.FlatGenre>? = null
      var _cardLabels: RelatedShowFindQuery.CardLabels? = null
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _images = Images.obj().fromJson(reader, customScalarAdapters)
          3 -> _flatGenres =
              FlatGenre.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          // obj(true) buffers the object so that CardLabels.fromJson can rewind the reader and
          // read it a second time.
          4 -> _cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // id, title, images and cardLabels are required and throw if missing; flatGenres alone may
      // be absent, so an item carrying only the other four fields yields flatGenres = null.
      return RelatedShowFindQuery.Item(
        id = _id!!,
        title = _title!!,
        images = _images!!,
        flatGenres = _flatGenres,
        cardLabels = _cardLabels!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RelatedShowFindQuery.Item
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("images")
      Images.obj().toJson(writer, customScalarAdapters, value.images)

      writer.name("flatGenres")
      FlatGenre.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.flatGenres)

      writer.name("cardLabels")
      // Uses the same buffered obj(true) wrapper as fromJson, so both directions treat cardLabels
      // alike.
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
    }
  }

  object Images : Adapter<RelatedShowFindQuery.Images> {
    val RESPONSE_NAMES: List<String> = listOf(
      "card"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedShowFindQuery.Images {
      var _card: String? = null
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // card may be missing or JSON null; either way Images.card ends up null.
          0 -> _card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return RelatedShowFindQuery.Images(
        card = _card
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RelatedShowFindQuery.Images
    ) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }
  }

  object FlatGenre : Adapter<RelatedShowFindQuery.FlatGenre> {
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedShowFindQuery.FlatGenre {
      var _id: String? = null
      var _title: String? = null
      loop@ while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both id and title are required; a genre lacking either throws at `!!`.
      return RelatedShowFindQuery.FlatGenre(
        id = _id!!,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RelatedShowFindQuery.FlatGenre
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Parses cardLabels in two passes over one object: first only __typename, then the full fragment
   * through CardLabelFragmentImpl_ResponseAdapter.
   */
  object CardLabels : Adapter<RelatedShowFindQuery.CardLabels> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RelatedShowFindQuery.CardLabels {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          else -> break
        }
      }
      // Read the same object again for the fragment fields
      reader.rewind()
      // Because of the rewind, the fragment adapter starts from the object's first name instead of
      // where the loop above stopped, so it can pick out its own fields.
      val cardLabelFragment = CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(
          reader, customScalarAdapters)
      // __typename is required; a cardLabels object without it throws here even if the fragment
      // parsed.
      return RelatedShowFindQuery.CardLabels(
        __typename = __typename!!,
        cardLabelFragment = cardLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: RelatedShowFindQuery.CardLabels
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object right after __typename, not under a
      // separate key.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters,
          value.cardLabelFragment)
    }
  }
}
