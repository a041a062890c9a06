/*
 * Converts the JSON response of ShowsInCategoryQuery into its Kotlin model and back, using one
 * adapter object per nesting level: Data holds showFindByGenre, which holds a nullable list of
 * Item, and each Item holds Images, an optional list of FlatGenre and CardLabels. Each fromJson
 * matches keys with selectName against its RESPONSE_NAMES, stores them in local nullable
 * variables, and builds the model only after the loop ends, asserting required fields with !!.
 * Images and CardLabels read their __typename, rewind the reader, and pass the same object to a
 * fragment adapter, so Item parses both through buffered readers. Each toJson writes its keys in
 * list order and hands nested values to the same adapters.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import cz.alvivel.ivysilani.graphql.ShowsInCategoryQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter
import cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragmentImpl_ResponseAdapter

public object ShowsInCategoryQuery_ResponseAdapter {

  public object Data : Adapter<ShowsInCategoryQuery.Data> {
    /**
     * The position of a name in this list is the index selectName returns, so the order must match
     * the when branches in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("showFindByGenre")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShowsInCategoryQuery.Data {
      var showFindByGenre: ShowsInCategoryQuery.ShowFindByGenre? = null

      while(true) {
        // Branch 0 parses the nested object, and any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> showFindByGenre =
              ShowFindByGenre.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If showFindByGenre was never read, the !! throws a NullPointerException, so a response
      // without this key fails to parse.
      return ShowsInCategoryQuery.Data(
        showFindByGenre = showFindByGenre!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShowsInCategoryQuery.Data
    ) {
      writer.name("showFindByGenre")
      ShowFindByGenre.obj().toJson(writer, customScalarAdapters, value.showFindByGenre)
    }
  }

  public object ShowFindByGenre : Adapter<ShowsInCategoryQuery.ShowFindByGenre> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShowsInCategoryQuery.ShowFindByGenre {
      var items: List<ShowsInCategoryQuery.Item>? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list() adapter parses each array element with Item, so an empty array becomes an
          // empty list. The nullable() adapter turns a JSON null into a null list instead of
          // failing.
          0 -> items =
              Item.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // There is no !! here, so items stays null both when the key is missing and when its value
      // is null.
      return ShowsInCategoryQuery.ShowFindByGenre(
        items = items
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShowsInCategoryQuery.ShowFindByGenre
    ) {
      writer.name("items")
      Item.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  public object Item : Adapter<ShowsInCategoryQuery.Item> {
    /**
     * The six names map to branches 0 to 5 in exactly this order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("sidp", "programmeId", "title", "images",
        "flatGenres", "cardLabels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShowsInCategoryQuery.Item {
      var sidp: String? = null
      var programmeId: String? = null
      var title: String? = null
      var images: ShowsInCategoryQuery.Images? = null
      var flatGenres: List<ShowsInCategoryQuery.FlatGenre>? = null
      var cardLabels: ShowsInCategoryQuery.CardLabels? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) parses this object through a buffered reader, which Images.fromJson needs so
          // that it can rewind and read the same fields again for the fragment.
          3 -> images = Images.obj(true).fromJson(reader, customScalarAdapters)
          4 -> flatGenres =
              FlatGenre.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          // This uses a buffered reader for the same reason as images: CardLabels.fromJson rewinds
          // the reader.
          5 -> cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field except flatGenres is required. A missing sidp, programmeId, title, images or
      // cardLabels throws here, only after the whole object has been consumed.
      return ShowsInCategoryQuery.Item(
        sidp = sidp!!,
        programmeId = programmeId!!,
        title = title!!,
        images = images!!,
        flatGenres = flatGenres,
        cardLabels = cardLabels!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShowsInCategoryQuery.Item
    ) {
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)

      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("images")
      Images.obj(true).toJson(writer, customScalarAdapters, value.images)

      writer.name("flatGenres")
      // Because of nullable(), a null flatGenres is written as an explicit JSON null rather than
      // being left out.
      FlatGenre.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.flatGenres)

      writer.name("cardLabels")
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
    }
  }

  public object Images : Adapter<ShowsInCategoryQuery.Images> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShowsInCategoryQuery.Images {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // rewind moves the buffered reader back to the start of this object, so the fragment adapter
      // parses the same fields a second time.
      reader.rewind()
      val heroShowImagesFragment =
          HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.fromJson(reader,
          customScalarAdapters)

      // __typename must have appeared in the object, and the parsed fragment is stored beside it.
      return ShowsInCategoryQuery.Images(
        __typename = __typename!!,
        heroShowImagesFragment = heroShowImagesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShowsInCategoryQuery.Images
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same JSON object right after __typename, with no
      // key of its own. This mirrors how fromJson reads them from that same object.
      HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.toJson(writer,
          customScalarAdapters, value.heroShowImagesFragment)
    }
  }

  public object FlatGenre : Adapter<ShowsInCategoryQuery.FlatGenre> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShowsInCategoryQuery.FlatGenre {
      var id: String? = null
      var title: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both id and title are required, so a missing one throws a NullPointerException.
      return ShowsInCategoryQuery.FlatGenre(
        id = id!!,
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShowsInCategoryQuery.FlatGenre
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  public object CardLabels : Adapter<ShowsInCategoryQuery.CardLabels> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ShowsInCategoryQuery.CardLabels {
      var __typename: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This is the same two-pass read as Images.fromJson: the reader goes back to the start of
      // the object and the card label fragment adapter parses it again.
      reader.rewind()
      val cardLabelFragment =
          CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader,
          customScalarAdapters)

      return ShowsInCategoryQuery.CardLabels(
        __typename = __typename!!,
        cardLabelFragment = cardLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShowsInCategoryQuery.CardLabels
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are merged into this object after __typename.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters,
          value.cardLabelFragment)
    }
  }
}
