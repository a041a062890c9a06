/*
 * Turns the JSON response of the episodes preview query into nested Kotlin models and writes them
 * back, with one adapter object per level. Data holds episodesPreviewFind, which holds a nullable
 * list of Item, and each Item holds Season, Images and CardLabels. Each fromJson gathers fields
 * into local nullable variables while selectName matches its RESPONSE_NAMES, then builds the model
 * and forces required fields with !!. CardLabels reads its __typename, rewinds, and hands the same
 * JSON object to the CardLabelFragment adapter, which is why Item wraps it with obj(true). Each
 * toJson writes the same fields by name in a fixed order.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.EpisodesPreviewFindQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragment
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter

object EpisodesPreviewFindQuery_ResponseAdapter {
  /**
   * Top-level adapter: the response must contain episodesPreviewFind, or the !! in the constructor
   * call throws a NullPointerException.
   */
  object Data : Adapter<EpisodesPreviewFindQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
    "episodesPreviewFind"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EpisodesPreviewFindQuery.Data {
      var _episodesPreviewFind: EpisodesPreviewFindQuery.EpisodesPreviewFind? = null
      // Each pass reads one field: selectName returns that field's position in RESPONSE_NAMES, and
      // any other value ends the loop, so fields may arrive in any order.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _episodesPreviewFind = EpisodesPreviewFind.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return EpisodesPreviewFindQuery.Data(
        episodesPreviewFind = _episodesPreviewFind!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EpisodesPreviewFindQuery.Data,
    ) {
      writer.name("episodesPreviewFind")
      EpisodesPreviewFind.obj().toJson(writer, customScalarAdapters,
          value.episodesPreviewFind)
    }
  }

  object EpisodesPreviewFind : Adapter<EpisodesPreviewFindQuery.EpisodesPreviewFind> {
    val RESPONSE_NAMES: List<String> = listOf(
    "items"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EpisodesPreviewFindQuery.EpisodesPreviewFind {
      var _items: List<EpisodesPreviewFindQuery.Item>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for items yields a null list; otherwise each element is read as an Item
          // object through obj().
          0 -> _items = Item.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EpisodesPreviewFindQuery.EpisodesPreviewFind(
        items = _items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EpisodesPreviewFindQuery.EpisodesPreviewFind,
    ) {
      writer.name("items")
      Item.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
  }

  object Item : Adapter<EpisodesPreviewFindQuery.Item> {
    /**
     * The when branches in fromJson use positions in this list, so a "showId" key selects 8 and
     * lands in _showId; reordering the list without the branches would store values in the wrong
     * fields.
     */
    val RESPONSE_NAMES: List<String> = listOf(
    "id"
    , "title"
    , "description"
    , "duration"
    , "playable"
    , "season"
    , "images"
    , "cardLabels"
    , "showId"
    , "showTitle"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EpisodesPreviewFindQuery.Item {
      // All start null; only description, duration and season may still be null when the Item is
      // built, and any other field left unset makes its !! throw.
      var _id: String? = null
      var _title: String? = null
      var _description: String? = null
      var _duration: Int? = null
      var _playable: Boolean? = null
      var _season: EpisodesPreviewFindQuery.Season? = null
      var _images: EpisodesPreviewFindQuery.Images? = null
      var _cardLabels: EpisodesPreviewFindQuery.CardLabels? = null
      var _showId: String? = null
      var _showTitle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _playable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _season = Season.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _images = Images.obj().fromJson(reader, customScalarAdapters)
          // The buffered obj(true) wrapper is needed because CardLabels.fromJson rewinds the
          // reader to read the fragment from the same object.
          7 -> _cardLabels = CardLabels.obj(true).fromJson(reader,
              customScalarAdapters)
          8 -> _showId = StringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _showTitle = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EpisodesPreviewFindQuery.Item(
        id = _id!!,
        title = _title!!,
        description = _description,
        duration = _duration,
        playable = _playable!!,
        season = _season,
        images = _images!!,
        cardLabels = _cardLabels!!,
        showId = _showId!!,
        showTitle = _showTitle!!
      )
    }

    /**
     * Writes only the fields, in RESPONSE_NAMES order; the enclosing obj() wrapper supplies the
     * object's braces.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EpisodesPreviewFindQuery.Item,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("playable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.playable)
      writer.name("season")
      Season.obj().nullable().toJson(writer, customScalarAdapters, value.season)
      writer.name("images")
      Images.obj().toJson(writer, customScalarAdapters, value.images)
      writer.name("cardLabels")
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
      writer.name("showId")
      StringAdapter.toJson(writer, customScalarAdapters, value.showId)
      writer.name("showTitle")
      StringAdapter.toJson(writer, customScalarAdapters, value.showTitle)
    }
  }

  /**
   * Once a season object is present, both id and title are required; a JSON null season is handled
   * by nullable() in Item before this adapter is reached.
   */
  object Season : Adapter<EpisodesPreviewFindQuery.Season> {
    val RESPONSE_NAMES: List<String> = listOf(
    "id"
    , "title"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EpisodesPreviewFindQuery.Season {
      var _id: String? = null
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EpisodesPreviewFindQuery.Season(
        id = _id!!,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EpisodesPreviewFindQuery.Season,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  object Images : Adapter<EpisodesPreviewFindQuery.Images> {
    val RESPONSE_NAMES: List<String> = listOf(
    "card"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EpisodesPreviewFindQuery.Images {
      var _card: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // card is the only image field and may be null, so an images object without card still
          // yields Images(card = null).
          0 -> _card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EpisodesPreviewFindQuery.Images(
        card = _card
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EpisodesPreviewFindQuery.Images,
    ) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }
  }

  object CardLabels : Adapter<EpisodesPreviewFindQuery.CardLabels> {
    val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EpisodesPreviewFindQuery.CardLabels {
      // The first pass only looks for __typename; after the rewind the fragment adapter reads the
      // whole object again, so one JSON object feeds both properties.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment is read from the same object, so start over
      reader.rewind()
      val cardLabelFragment: CardLabelFragment =
          CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader,
          customScalarAdapters)
      return EpisodesPreviewFindQuery.CardLabels(
        __typename = __typename!!,
        cardLabelFragment = cardLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EpisodesPreviewFindQuery.CardLabels,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written straight after __typename into the same JSON object,
      // which mirrors how fromJson reads both from one object.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters,
          value.cardLabelFragment)
    }
  }
}
