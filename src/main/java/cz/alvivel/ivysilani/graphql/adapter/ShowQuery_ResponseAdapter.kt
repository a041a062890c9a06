/*
 * Turns the JSON response of ShowQuery into the ShowQuery data classes and back, with one Adapter
 * object per object type in the response. Data is the entry point: it reads the "show" field
 * through Show, and Show hands each nested object or list to the adapter for that type. Those
 * adapters can nest further, as Genre uses Child and Videobonuse uses Show1 and CardLabels. Each
 * fromJson gathers fields into local variables in whatever order the keys arrive, then builds the
 * class and asserts non-null on required fields. Images and CardLabels read their object twice,
 * once for __typename and once through a fragment adapter after a rewind, so their callers wrap
 * them with obj(true).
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

import cz.alvivel.ivysilani.graphql.ShowQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter
import cz.alvivel.ivysilani.graphql.fragment.HeroShowImagesFragmentImpl_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object ShowQuery_ResponseAdapter {
  /**
   * Maps one country entry, holding only a required title, for the countriesOfOrigin list in Show.
   */
  object CountriesOfOrigin : Adapter<ShowQuery.CountriesOfOrigin> {
    /**
     * The position of each name is the index selectName returns, so the when branches below must
     * use the same order. Adding a field means appending its name here and adding a branch with
     * the next index.
     */
    val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.CountriesOfOrigin {
      var title: String? = null
      // Keys are taken in the order the JSON gives them, so the payload need not follow
      // RESPONSE_NAMES. Any selectName result without a branch ends the loop. If a key appears
      // twice, the later value replaces the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If no "title" key was read, title is still null here and the non-null assertion throws
      // NullPointerException, so no object is built with a missing required field.
      return ShowQuery.CountriesOfOrigin(
        title = title!!
      )
    }

    /**
     * Only the name and value pairs are written here. The opening and closing of the object come
     * from the obj() wrapper that callers put around this adapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.CountriesOfOrigin,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Maps one season entry, whose id and title are both required, for the seasons list in Show.
   */
  object Season : Adapter<ShowQuery.Season> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Season {
      var id: String? = null
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both assertions must pass. An entry holding only "id" therefore fails on title!! even
      // though its id was read.
      return ShowQuery.Season(
        id = id!!,
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Season,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Maps a genre with its title and a nested list of child genres, each read by Child.
   */
  object Genre : Adapter<ShowQuery.Genre> {
    val RESPONSE_NAMES: List<String> = listOf("title", "children")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Genre {
      var title: String? = null
      var children: List<ShowQuery.Child>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // The children field is read as an array of Child objects. Unlike the lists in Show,
          // this adapter is not wrapped in nullable(), and children!! below makes the field
          // required.
          1 -> children = Child.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ShowQuery.Genre(
        title = title!!,
        children = children!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Genre,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("children")
      // Writes children as an array of objects with the same Child adapter used for reading, so a
      // written Genre reads back in the same shape.
      Child.obj().list().toJson(writer, customScalarAdapters, value.children)
    }
  }

  /**
   * Maps the images object of a show. Apart from __typename, its content is delegated whole to the
   * HeroShowImagesFragment adapter.
   */
  object Images : Adapter<ShowQuery.Images> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Images {
      var __typename: String? = null
      while (true) {
        // In this first pass only __typename is taken. The other keys of the object are left for
        // the fragment adapter after the rewind.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves the reader back to the start of this object so the fragment adapter can read every
      // field, including keys already passed. A rewind needs a reader that can replay the object,
      // and Show provides this by reading images through Images.obj(true).
      reader.rewind()
      val heroShowImagesFragment =
          HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.fromJson(reader,
          customScalarAdapters)
      // __typename is required and comes from the first pass. The fragment value is stored as
      // returned by its adapter.
      return ShowQuery.Images(
        __typename = __typename!!,
        heroShowImagesFragment = heroShowImagesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Images,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment writes its fields straight into the
      // current object. The output is one flat object with __typename next to the fragment's
      // fields, which is the shape fromJson expects.
      HeroShowImagesFragmentImpl_ResponseAdapter.HeroShowImagesFragment.toJson(writer,
          customScalarAdapters, value.heroShowImagesFragment)
    }
  }

  /**
   * Maps one video bonus entry, including a short nested show record (Show1) and card labels that
   * are read through a fragment.
   */
  object Videobonuse : Adapter<ShowQuery.Videobonuse> {
    val RESPONSE_NAMES: List<String> = listOf("bonusId", "title", "description",
        "durationInSeconds", "imageUrl", "show", "cardLabels")

    /**
     * For example, with {"title":"T","bonusId":"b1","durationInSeconds":null,...}, "title" selects
     * index 1 and "bonusId" index 0. The null duration passes through NullableIntAdapter and stays
     * null in the result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Videobonuse {
      var bonusId: String? = null
      var title: String? = null
      var description: String? = null
      var durationInSeconds: Int? = null
      var imageUrl: String? = null
      var show: ShowQuery.Show1? = null
      var cardLabels: ShowQuery.CardLabels? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> bonusId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> durationInSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> show = Show1.obj().fromJson(reader, customScalarAdapters)
          // cardLabels uses the buffered obj(true) wrapper because CardLabels rewinds the reader
          // to read the same object again for its fragment.
          6 -> cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // bonusId, title, show and cardLabels are required and asserted. description,
      // durationInSeconds and imageUrl may be absent or null and are passed through as they are.
      return ShowQuery.Videobonuse(
        bonusId = bonusId!!,
        title = title!!,
        description = description,
        durationInSeconds = durationInSeconds,
        imageUrl = imageUrl,
        show = show!!,
        cardLabels = cardLabels!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Videobonuse,
    ) {
      writer.name("bonusId")
      StringAdapter.toJson(writer, customScalarAdapters, value.bonusId)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("durationInSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("show")
      Show1.obj().toJson(writer, customScalarAdapters, value.show)
      writer.name("cardLabels")
      // Uses the same buffered wrapper as reading, so CardLabels can write __typename and the
      // fragment's fields into one object.
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
    }
  }

  /**
   * Maps the card labels object in the same two-pass way as Images: __typename first, then
   * CardLabelFragment over the whole object.
   */
  object CardLabels : Adapter<ShowQuery.CardLabels> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.CardLabels {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds to the start of the object so CardLabelFragment sees all keys. This works because
      // Videobonuse reads this field with CardLabels.obj(true).
      reader.rewind()
      val cardLabelFragment =
          CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader,
          customScalarAdapters)
      return ShowQuery.CardLabels(
        __typename = __typename!!,
        cardLabelFragment = cardLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.CardLabels,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before the fragment, so its fields are merged into the same object that
      // holds __typename.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters,
          value.cardLabelFragment)
    }
  }

  /**
   * Maps a show label, which has a required text and a required icon.
   */
  object Label : Adapter<ShowQuery.Label> {
    val RESPONSE_NAMES: List<String> = listOf("text", "icon")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Label {
      var text: String? = null
      var icon: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> icon = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ShowQuery.Label(
        text = text!!,
        icon = icon!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Label,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("icon")
      StringAdapter.toJson(writer, customScalarAdapters, value.icon)
    }
  }

  /**
   * Maps the short show record inside each video bonus. It has the first three key fields of Show,
   * all required, and none of Show's other data.
   */
  object Show1 : Adapter<ShowQuery.Show1> {
    val RESPONSE_NAMES: List<String> = listOf("programmeId", "sidp", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Show1 {
      var programmeId: String? = null
      var sidp: String? = null
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ShowQuery.Show1(
        programmeId = programmeId!!,
        sidp = sidp!!,
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Show1,
    ) {
      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Maps one child genre of Genre, holding only a required title.
   */
  object Child : Adapter<ShowQuery.Child> {
    val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Child {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ShowQuery.Child(
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Child,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Adapter for the root of the response, which holds one required show object.
   */
  object Data : Adapter<ShowQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("show")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Data {
      var show: ShowQuery.Show? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> show = Show.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without "show" throws here instead of returning Data with a missing show.
      return ShowQuery.Data(
        show = show!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Data,
    ) {
      writer.name("show")
      Show.obj().toJson(writer, customScalarAdapters, value.show)
    }
  }

  /**
   * Maps the main show object, with 22 fields. Nine are required and checked below, while the
   * nested lists and objects are read through the adapters in this file.
   */
  object Show : Adapter<ShowQuery.Show> {
    /**
     * Indices run from 0 for "programmeId" to 21 for "displayOnlyPlayableEpisodes". For example,
     * "slug" is at position 19 and is read by branch 19. Inserting a name in the middle moves
     * every later index, and the branches would have to move with it.
     */
    val RESPONSE_NAMES: List<String> = listOf("programmeId", "sidp", "idec", "actionButton",
        "isPlayable", "seasons", "title", "showType", "shortDescription", "creators", "images",
        "colorConfig", "year", "countriesOfOrigin", "labels", "genres", "flatGenres", "defaultSort",
        "playabilityError", "slug", "videobonuses", "displayOnlyPlayableEpisodes")

    /**
     * Every field starts as null. This lets the assertions tell a missing required key apart from
     * one that was read, and lets optional fields stay null when their key never appears.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.Show {
      var programmeId: String? = null
      var sidp: String? = null
      var idec: String? = null
      var actionButton: ShowQuery.ActionButton? = null
      var isPlayable: Boolean? = null
      var seasons: List<ShowQuery.Season>? = null
      var title: String? = null
      var showType: String? = null
      var shortDescription: String? = null
      var creators: String? = null
      var images: ShowQuery.Images? = null
      var colorConfig: ShowQuery.ColorConfig? = null
      var year: String? = null
      var countriesOfOrigin: List<ShowQuery.CountriesOfOrigin>? = null
      var labels: List<ShowQuery.Label>? = null
      var genres: List<ShowQuery.Genre>? = null
      var flatGenres: List<ShowQuery.FlatGenre>? = null
      var defaultSort: String? = null
      var playabilityError: String? = null
      var slug: String? = null
      var videobonuses: List<ShowQuery.Videobonuse>? = null
      var displayOnlyPlayableEpisodes: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> idec = StringAdapter.fromJson(reader, customScalarAdapters)
          // actionButton, colorConfig and all the lists are wrapped in nullable(), so a JSON null
          // gives null here instead of an error.
          3 -> actionButton = ActionButton.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> seasons = Season.obj().list().nullable().fromJson(reader, customScalarAdapters)
          6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> showType = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> shortDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> creators = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // images uses the buffered obj(true) wrapper because Images rewinds to read the same
          // object a second time for its fragment. It is not nullable, and images!! below requires
          // it.
          10 -> images = Images.obj(true).fromJson(reader, customScalarAdapters)
          11 -> colorConfig = ColorConfig.obj().nullable().fromJson(reader, customScalarAdapters)
          12 -> year = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          13 -> countriesOfOrigin =
              CountriesOfOrigin.obj().list().nullable().fromJson(reader, customScalarAdapters)
          14 -> labels = Label.obj().list().nullable().fromJson(reader, customScalarAdapters)
          15 -> genres = Genre.obj().list().nullable().fromJson(reader, customScalarAdapters)
          16 -> flatGenres = FlatGenre.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          17 -> defaultSort = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          18 -> playabilityError = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          19 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
          20 -> videobonuses = Videobonuse.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          21 -> displayOnlyPlayableEpisodes = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only programmeId, sidp, idec, isPlayable, title, showType, images, slug and
      // displayOnlyPlayableEpisodes are asserted. For example, a show whose JSON lacks "seasons"
      // and "labels" still builds, with both as null, while one lacking "slug" throws.
      return ShowQuery.Show(
        programmeId = programmeId!!,
        sidp = sidp!!,
        idec = idec!!,
        actionButton = actionButton,
        isPlayable = isPlayable!!,
        seasons = seasons,
        title = title!!,
        showType = showType!!,
        shortDescription = shortDescription,
        creators = creators,
        images = images!!,
        colorConfig = colorConfig,
        year = year,
        countriesOfOrigin = countriesOfOrigin,
        labels = labels,
        genres = genres,
        flatGenres = flatGenres,
        defaultSort = defaultSort,
        playabilityError = playabilityError,
        slug = slug!!,
        videobonuses = videobonuses,
        displayOnlyPlayableEpisodes = displayOnlyPlayableEpisodes!!
      )
    }

    /**
     * Writes all 22 fields in RESPONSE_NAMES order, including the nullable ones. Fields whose
     * values are null go through the nullable adapters rather than being dropped.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.Show,
    ) {
      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("idec")
      StringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("actionButton")
      ActionButton.obj().nullable().toJson(writer, customScalarAdapters, value.actionButton)
      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("seasons")
      Season.obj().list().nullable().toJson(writer, customScalarAdapters, value.seasons)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("showType")
      StringAdapter.toJson(writer, customScalarAdapters, value.showType)
      writer.name("shortDescription")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.shortDescription)
      writer.name("creators")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.creators)
      writer.name("images")
      Images.obj(true).toJson(writer, customScalarAdapters, value.images)
      writer.name("colorConfig")
      ColorConfig.obj().nullable().toJson(writer, customScalarAdapters, value.colorConfig)
      writer.name("year")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.year)
      writer.name("countriesOfOrigin")
      CountriesOfOrigin.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.countriesOfOrigin)
      writer.name("labels")
      Label.obj().list().nullable().toJson(writer, customScalarAdapters, value.labels)
      writer.name("genres")
      Genre.obj().list().nullable().toJson(writer, customScalarAdapters, value.genres)
      writer.name("flatGenres")
      FlatGenre.obj().list().nullable().toJson(writer, customScalarAdapters, value.flatGenres)
      writer.name("defaultSort")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.defaultSort)
      writer.name("playabilityError")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.playabilityError)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("videobonuses")
      Videobonuse.obj().list().nullable().toJson(writer, customScalarAdapters, value.videobonuses)
      writer.name("displayOnlyPlayableEpisodes")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.displayOnlyPlayableEpisodes)
    }
  }

  /**
   * Maps the colour settings of a show. Their only field, theme, may be absent or null, so this
   * adapter never throws for a missing key.
   */
  object ColorConfig : Adapter<ShowQuery.ColorConfig> {
    val RESPONSE_NAMES: List<String> = listOf("theme")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.ColorConfig {
      var theme: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> theme = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No assertion is made here: an empty object {} gives ColorConfig with theme null.
      return ShowQuery.ColorConfig(
        theme = theme
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.ColorConfig,
    ) {
      writer.name("theme")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.theme)
    }
  }

  /**
   * Maps one entry of the flat genre list, holding only a required title. It is read the same way
   * as Child, but through its own adapter.
   */
  object FlatGenre : Adapter<ShowQuery.FlatGenre> {
    val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.FlatGenre {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ShowQuery.FlatGenre(
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.FlatGenre,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * Maps the action button of a show. action, text and type are required, while icon and idec may
   * be absent or null.
   */
  object ActionButton : Adapter<ShowQuery.ActionButton> {
    val RESPONSE_NAMES: List<String> = listOf("action", "icon", "idec", "text", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShowQuery.ActionButton {
      var action: String? = null
      var icon: String? = null
      var idec: String? = null
      var text: String? = null
      var type: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> action = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> icon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"action":"play","text":"Play","type":"x"} builds a button with icon and idec
      // null. Leaving out "type" makes type!! throw.
      return ShowQuery.ActionButton(
        action = action!!,
        icon = icon,
        idec = idec,
        text = text!!,
        type = type!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ShowQuery.ActionButton,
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
