/*
 * Converts the JSON response of the favorites query into FavoritesQuery model objects and back,
 * with one stateless adapter object per nested selection: Data holds me, Me holds favorites,
 * Favorites holds a count and a list of Item, and each Item holds FlatGenre, Images and
 * CardLabels. Reading flows top-down: each fromJson loops over selectName on its RESPONSE_NAMES
 * and hands nested values to a child adapter wrapped with obj(), list() or nullable(). Writing
 * mirrors this, emitting each name and then its value in a fixed order. The only shared state is
 * the JsonReader or JsonWriter, which the caller passes in already positioned.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.FavoritesQuery

public object FavoritesQuery_ResponseAdapter {
  /**
   * Root adapter. Neither method opens or closes an object itself, so the caller must already be
   * inside the response object when fromJson reads names or toJson writes "me".
   */
  public object Data : Adapter<FavoritesQuery.Data> {
    /**
     * selectName returns the position of the matched name in this list, so each when branch index
     * must stay aligned with the list order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("me")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Data {
      var _me: FavoritesQuery.Me? = null
      while (true) {
        // The loop goes on while selectName yields a listed index. Any other result, such as at
        // the end of the object, reaches else and stops reading.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() lets the Me adapter read the nested JSON object under the me key, entering and
          // leaving it around Me.fromJson.
          0 -> _me = Me.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // me is required. If the key never appeared, _me is still null and !! throws
      // NullPointerException instead of building Data.
      return FavoritesQuery.Data(
        me = _me!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Data,
    ) {
      writer.name("me")
      Me.obj().toJson(writer, customScalarAdapters, value.me)
    }
  }

  public object Me : Adapter<FavoritesQuery.Me> {
    public val RESPONSE_NAMES: List<String> = listOf("favorites")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Me {
      var _favorites: FavoritesQuery.Favorites? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _favorites = Favorites.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // favorites is required in the same way, so a me object without it throws here.
      return FavoritesQuery.Me(
        favorites = _favorites!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Me,
    ) {
      writer.name("favorites")
      Favorites.obj().toJson(writer, customScalarAdapters, value.favorites)
    }
  }

  public object Favorites : Adapter<FavoritesQuery.Favorites> {
    public val RESPONSE_NAMES: List<String> = listOf("totalCount", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Favorites {
      var _totalCount: Int? = null
      var _items: List<FavoritesQuery.Item>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // items is nullable. An absent key or JSON null leaves _items null, and list() reads an
          // array element by element through the Item adapter.
          1 -> _items = Item.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // For {"totalCount": 2, "items": [{…}, {…}]} this yields totalCount = 2 and a two-element
      // list. {"totalCount": 0} yields totalCount = 0 and items = null. A missing totalCount makes
      // !! throw.
      return FavoritesQuery.Favorites(
        totalCount = _totalCount!!,
        items = _items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Favorites,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("items")
      // nullable() writes JSON null when value.items is null. Otherwise list() writes an array,
      // and obj() puts each Item in its own object.
      Item.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.items)
    }
  }

  public object Item : Adapter<FavoritesQuery.Item> {
    /**
     * Eight names take indices 0 to 7. For example, a "title" key returns 3 and lands in _title
     * below.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "sidp",
      "programmeId",
      "idec",
      "title",
      "flatGenres",
      "images",
      "isPlayable",
      "cardLabels"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Item {
      var _sidp: String? = null
      var _programmeId: String? = null
      var _idec: String? = null
      var _title: String? = null
      var _flatGenres: List<FavoritesQuery.FlatGenre>? = null
      var _images: FavoritesQuery.Images? = null
      var _isPlayable: Boolean? = null
      var _cardLabels: FavoritesQuery.CardLabels? = null
      while (true) {
        // A key that appears twice is assigned twice, so the later value wins.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _idec = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _flatGenres = FlatGenre.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          5 -> _images = Images.obj().fromJson(reader, customScalarAdapters)
          6 -> _isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> _cardLabels = CardLabels.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Of the eight fields, only flatGenres may be missing or null. Any other absent field makes
      // its !! throw, and the exception propagates out through the Favorites, Me and Data
      // adapters, so one incomplete item fails the whole read.
      return FavoritesQuery.Item(
        sidp = _sidp!!,
        programmeId = _programmeId!!,
        idec = _idec!!,
        title = _title!!,
        flatGenres = _flatGenres,
        images = _images!!,
        isPlayable = _isPlayable!!,
        cardLabels = _cardLabels!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Item,
    ) {
      // Fields are written in RESPONSE_NAMES order, so reading the output back with fromJson
      // visits the branches in index order 0 to 7.
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
      writer.name("idec")
      StringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("flatGenres")
      FlatGenre.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.flatGenres)
      writer.name("images")
      Images.obj().toJson(writer, customScalarAdapters, value.images)
      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("cardLabels")
      CardLabels.obj().toJson(writer, customScalarAdapters, value.cardLabels)
    }
  }

  public object FlatGenre : Adapter<FavoritesQuery.FlatGenre> {
    /**
     * Both id and title are required, so a genre entry lacking either throws at the !! even though
     * the surrounding flatGenres list may be null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.FlatGenre {
      var _id: String? = null
      var _title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesQuery.FlatGenre(
        id = _id!!,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.FlatGenre,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  public object Images : Adapter<FavoritesQuery.Images> {
    public val RESPONSE_NAMES: List<String> = listOf("card")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.Images {
      var _card: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null, so card may be null or absent and Images is
          // still built, unlike the required strings in Item.
          0 -> _card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesQuery.Images(
        card = _card
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.Images,
    ) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }
  }

  public object CardLabels : Adapter<FavoritesQuery.CardLabels> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "bottomLeft",
      "bottomRight",
      "center",
      "topLeft",
      "topRight"
    )

    /**
     * All five labels are optional. Each stays null when its key is missing or null, so an empty
     * JSON object {} ends the loop at once and gives a CardLabels with every field null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FavoritesQuery.CardLabels {
      var _bottomLeft: String? = null
      var _bottomRight: String? = null
      var _center: String? = null
      var _topLeft: String? = null
      var _topRight: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bottomLeft = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _bottomRight = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _center = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _topLeft = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _topRight = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FavoritesQuery.CardLabels(
        bottomLeft = _bottomLeft,
        bottomRight = _bottomRight,
        center = _center,
        topLeft = _topLeft,
        topRight = _topRight
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FavoritesQuery.CardLabels,
    ) {
      // Null labels are written as explicit JSON null under their names rather than being left
      // out, so every toJson output carries all five keys.
      writer.name("bottomLeft")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bottomLeft)
      writer.name("bottomRight")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.bottomRight)
      writer.name("center")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.center)
      writer.name("topLeft")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.topLeft)
      writer.name("topRight")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.topRight)
    }
  }
}
