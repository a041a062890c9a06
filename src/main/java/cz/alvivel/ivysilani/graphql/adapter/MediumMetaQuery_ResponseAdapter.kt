/*
 * Converts the JSON response of MediumMetaQuery into its Kotlin model classes and back, with one
 * adapter object per response type. Data reads the single mediaMeta object. MediaMeta reads its
 * fifteen keys and passes nested objects to the Label, Date, Images, Index, Property, Show and
 * NextEpisode adapters. Show and NextEpisode in turn use Images1, Genre, FlatGenre and Images2,
 * and Genre uses Child. Each fromJson keeps one local per key, fills it as keys arrive in any
 * order, and builds the model once the object's keys run out, throwing on a missing required key.
 * Each toJson writes every key back in the order of its RESPONSE_NAMES list.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.MediumMetaQuery

/**
 * Groups the adapters. None of them holds state other than its constant RESPONSE_NAMES list; all
 * parsing state lives in locals of fromJson, so the same object can serve every parse.
 */
public object MediumMetaQuery_ResponseAdapter {

  /**
   * @nodoc
   */
  public object Data : Adapter<MediumMetaQuery.Data> {
    /**
     * The position of each name in this list is the number that the when in fromJson matches on;
     * here there is only mediaMeta, at 0.
     */
    public val RESPONSE_NAMES: List<String> = listOf("mediaMeta")

    /**
     * Unlike the nested adapters below, this one is not wrapped in obj() at this level, so it
     * reads names from whatever object the reader has already been positioned in.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Data {
      var mediaMeta: MediumMetaQuery.MediaMeta? = null
      // selectName matches the next key against RESPONSE_NAMES and returns its position. Any
      // result that no when branch handles, such as when the object has no keys left, ends the
      // loop. The same pattern drives every fromJson in this file.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps MediaMeta so the nested JSON object is entered and left around
          // MediaMeta.fromJson. If the key repeats, the later value overwrites the earlier one.
          0 -> mediaMeta = MediaMeta.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // mediaMeta is required: if the key never appeared, the local is still null and the !!
      // throws NullPointerException, so parsing of the whole response fails.
      return MediumMetaQuery.Data(
        mediaMeta = mediaMeta!!
      )
    }

    /**
     * Writes only the name and its value. The braces of the enclosing object come from the caller,
     * which mirrors how fromJson reads.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Data,
    ) {
      writer.name("mediaMeta")
      MediaMeta.obj().toJson(writer, customScalarAdapters, value.mediaMeta)
    }
  }

  /**
   * @nodoc
   */
  public object MediaMeta : Adapter<MediumMetaQuery.MediaMeta> {
    /**
     * Each name's position is its branch number in fromJson. For example, "isPlayable" is at index
     * 7, so case 7 reads it with BooleanAdapter. Inserting or reordering a name without
     * renumbering the when would send values to the wrong field.
     */
    public val RESPONSE_NAMES: List<String> = listOf("labels", "date", "description", "duration",
        "idec", "images", "indexes", "isPlayable", "properties", "title", "year", "playText",
        "playabilityError", "show", "nextEpisode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.MediaMeta {
      // All locals start as null, so after the loop a null means the key was absent or, for
      // nullable fields, present as JSON null. Required fields are checked with !! when the model
      // is built.
      var labels: List<MediumMetaQuery.Label>? = null
      var date: MediumMetaQuery.Date? = null
      var description: String? = null
      var duration: Int? = null
      var idec: String? = null
      var images: MediumMetaQuery.Images? = null
      var indexes: List<MediumMetaQuery.Index>? = null
      var isPlayable: Boolean? = null
      var properties: List<MediumMetaQuery.Property>? = null
      var title: String? = null
      var year: String? = null
      var playText: String? = null
      var playabilityError: String? = null
      var show: MediumMetaQuery.Show? = null
      var nextEpisode: MediumMetaQuery.NextEpisode? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // labels uses list() without nullable(), so both the array and each Label in it must be
          // present; a JSON null here fails while reading rather than at the !! below.
          0 -> labels = Label.obj().list().fromJson(reader, customScalarAdapters)
          // date goes through nullable(): a JSON null yields null without calling Date.fromJson,
          // and the result is passed to the model without !!.
          1 -> date = Date.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // idec uses the non-null StringAdapter, so a JSON null fails here, while an absent key
          // fails later at the !!.
          4 -> idec = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> images = Images.obj().fromJson(reader, customScalarAdapters)
          // indexes may be null as a whole, but once the array is present each element must be a
          // complete Index object.
          6 -> indexes = Index.obj().list().nullable().fromJson(reader,
              customScalarAdapters)

          7 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Same shape as indexes: a nullable array whose elements are non-null Property objects.
          8 -> properties = Property.obj().list().nullable().fromJson(reader,
              customScalarAdapters)

          9 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          10 -> year = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> playText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> playabilityError = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)

          // show is a required object, while nextEpisode below may be JSON null or absent.
          13 -> show = Show.obj().fromJson(reader, customScalarAdapters)
          14 -> nextEpisode = NextEpisode.obj().nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      // Nine fields are nullable and passed through as read. The six with !! (labels, idec,
      // images, isPlayable, title and show) throw NullPointerException if their key never
      // appeared.
      return MediumMetaQuery.MediaMeta(
        labels = labels!!,
        date = date,
        description = description,
        duration = duration,
        idec = idec!!,
        images = images!!,
        indexes = indexes,
        isPlayable = isPlayable!!,
        properties = properties,
        title = title!!,
        year = year,
        playText = playText,
        playabilityError = playabilityError,
        show = show!!,
        nextEpisode = nextEpisode
      )
    }

    /**
     * Writes every key, nullable ones included as JSON null, in the same order as RESPONSE_NAMES.
     * Writing a value and reading it back through fromJson therefore fills the same fields.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.MediaMeta,
    ) {
      writer.name("labels")
      // The adapter chain must mirror the one used in fromJson; here list() without nullable()
      // matches the non-null labels field.
      Label.obj().list().toJson(writer, customScalarAdapters, value.labels)
      writer.name("date")
      // nullable() writes a JSON null when date is null instead of calling Date.toJson.
      Date.obj().nullable().toJson(writer, customScalarAdapters, value.date)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("idec")
      StringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("images")
      Images.obj().toJson(writer, customScalarAdapters, value.images)
      writer.name("indexes")
      // A null indexes is written as JSON null; otherwise each element is written as a full Index
      // object.
      Index.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.indexes)

      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("properties")
      Property.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.properties)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("year")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.year)
      writer.name("playText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.playText)
      writer.name("playabilityError")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.playabilityError)
      writer.name("show")
      Show.obj().toJson(writer, customScalarAdapters, value.show)
      writer.name("nextEpisode")
      // A null nextEpisode is written as JSON null, matching the nullable() read in fromJson.
      NextEpisode.obj().nullable().toJson(writer, customScalarAdapters, value.nextEpisode)
    }
  }

  /**
   * @nodoc
   */
  public object NextEpisode : Adapter<MediumMetaQuery.NextEpisode> {
    /**
     * Five keys, all required; the only nullable value below this level is the card inside images.
     */
    public val RESPONSE_NAMES: List<String> = listOf("episodeId", "idec", "title", "images",
        "isPlayable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.NextEpisode {
      var episodeId: String? = null
      var idec: String? = null
      var title: String? = null
      var images: MediumMetaQuery.Images2? = null
      var isPlayable: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> episodeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> idec = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // images here uses Images2, a separate type even though its shape, one nullable card,
          // matches Images and Images1. A value of one of these types cannot be passed where
          // another is expected.
          3 -> images = Images2.obj().fromJson(reader, customScalarAdapters)
          4 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field is checked with !!, so a next-episode object that lacks any of the five keys
      // throws NullPointerException. A nextEpisode that is null as a whole is instead handled by
      // nullable() in MediaMeta.
      return MediumMetaQuery.NextEpisode(
        episodeId = episodeId!!,
        idec = idec!!,
        title = title!!,
        images = images!!,
        isPlayable = isPlayable!!
      )
    }

    /**
     * Writes the five keys in list order; every value is non-null here, so no JSON null is ever
     * emitted at this level except inside images.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.NextEpisode,
    ) {
      writer.name("episodeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.episodeId)
      writer.name("idec")
      StringAdapter.toJson(writer, customScalarAdapters, value.idec)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("images")
      Images2.obj().toJson(writer, customScalarAdapters, value.images)
      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
    }
  }

  /**
   * @nodoc
   */
  public object Images2 : Adapter<MediumMetaQuery.Images2> {
    /**
     * A single nullable key. An object without card, even {}, gives an Images2 whose card is null
     * and never an error.
     */
    public val RESPONSE_NAMES: List<String> = listOf("card")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Images2 {
      var card: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! here, because card is the only field and it is nullable.
      return MediumMetaQuery.Images2(
        card = card
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Images2,
    ) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }
  }

  /**
   * @nodoc
   */
  public object Show : Adapter<MediumMetaQuery.Show> {
    /**
     * Ten keys. description, genres and flatGenres may be null; the other seven are required.
     */
    public val RESPONSE_NAMES: List<String> = listOf("programmeId", "sidp", "title", "showType",
        "description", "images", "genres", "flatGenres", "isPlayable", "slug")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Show {
      var programmeId: String? = null
      var sidp: String? = null
      var title: String? = null
      var showType: String? = null
      var description: String? = null
      var images: MediumMetaQuery.Images1? = null
      var genres: List<MediumMetaQuery.Genre>? = null
      var flatGenres: List<MediumMetaQuery.FlatGenre>? = null
      var isPlayable: Boolean? = null
      var slug: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> showType = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> images = Images1.obj().fromJson(reader, customScalarAdapters)
          // genres and flatGenres are both nullable arrays of non-null objects. Genre nests a
          // required Child list, while FlatGenre holds only a title.
          6 -> genres = Genre.obj().list().nullable().fromJson(reader,
              customScalarAdapters)

          7 -> flatGenres = FlatGenre.obj().list().nullable().fromJson(reader,
              customScalarAdapters)

          8 -> isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // programmeId, sidp, title, showType, images, isPlayable and slug are required and throw
      // NullPointerException when absent. description, genres and flatGenres pass through as read.
      return MediumMetaQuery.Show(
        programmeId = programmeId!!,
        sidp = sidp!!,
        title = title!!,
        showType = showType!!,
        description = description,
        images = images!!,
        genres = genres,
        flatGenres = flatGenres,
        isPlayable = isPlayable!!,
        slug = slug!!
      )
    }

    /**
     * Writes all ten keys in RESPONSE_NAMES order. description, genres and flatGenres become JSON
     * null when unset, so the output always has every key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Show,
    ) {
      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("showType")
      StringAdapter.toJson(writer, customScalarAdapters, value.showType)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("images")
      Images1.obj().toJson(writer, customScalarAdapters, value.images)
      writer.name("genres")
      Genre.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.genres)

      writer.name("flatGenres")
      FlatGenre.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.flatGenres)

      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
      writer.name("slug")
      StringAdapter.toJson(writer, customScalarAdapters, value.slug)
    }
  }

  /**
   * @nodoc
   */
  public object Images1 : Adapter<MediumMetaQuery.Images1> {
    /**
     * Same single nullable card as Images and Images2, parsed into its own type for the show's
     * images.
     */
    public val RESPONSE_NAMES: List<String> = listOf("card")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Images1 {
      var card: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediumMetaQuery.Images1(
        card = card
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Images1,
    ) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }
  }

  /**
   * @nodoc
   */
  public object Genre : Adapter<MediumMetaQuery.Genre> {
    /**
     * Two required keys; children is a list of Child objects.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title", "children")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Genre {
      var title: String? = null
      var children: List<MediumMetaQuery.Child>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          // children is a required list. An empty array is accepted and gives an empty list, while
          // a missing key throws at the !! below.
          1 -> children = Child.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediumMetaQuery.Genre(
        title = title!!,
        children = children!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Genre,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("children")
      Child.obj().list().toJson(writer, customScalarAdapters, value.children)
    }
  }

  /**
   * @nodoc
   */
  public object Child : Adapter<MediumMetaQuery.Child> {
    /**
     * One required key; this adapter is reached only through the children list of Genre.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Child {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediumMetaQuery.Child(
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Child,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * @nodoc
   */
  public object FlatGenre : Adapter<MediumMetaQuery.FlatGenre> {
    /**
     * One required title, read the same way as Child but producing a FlatGenre.
     */
    public val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.FlatGenre {
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediumMetaQuery.FlatGenre(
        title = title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.FlatGenre,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  /**
   * @nodoc
   */
  public object Property : Adapter<MediumMetaQuery.Property> {
    /**
     * code is required and description may be null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("code", "description")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Property {
      var code: String? = null
      var description: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> code = StringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null or a missing description both leave the local null, and both are accepted.
          1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediumMetaQuery.Property(
        code = code!!,
        description = description
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Property,
    ) {
      writer.name("code")
      StringAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
  }

  /**
   * @nodoc
   */
  public object Index : Adapter<MediumMetaQuery.Index> {
    /**
     * Eight keys; only description and imageUrl may be null.
     */
    public val RESPONSE_NAMES: List<String> = listOf("description", "duration", "id", "imageUrl",
        "startTime", "stopTime", "title", "visibleInPlayer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Index {
      var description: String? = null
      var duration: Int? = null
      var id: String? = null
      var imageUrl: String? = null
      var startTime: Int? = null
      var stopTime: Int? = null
      var title: String? = null
      var visibleInPlayer: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // IntAdapter reads the number as an Int and does not accept JSON null, so duration,
          // startTime and stopTime must each be present with a numeric value.
          1 -> duration = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> startTime = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> stopTime = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> visibleInPlayer = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No check relates startTime, stopTime and duration; the three values are stored exactly as
      // read.
      return MediumMetaQuery.Index(
        description = description,
        duration = duration!!,
        id = id!!,
        imageUrl = imageUrl,
        startTime = startTime!!,
        stopTime = stopTime!!,
        title = title!!,
        visibleInPlayer = visibleInPlayer!!
      )
    }

    /**
     * The three Int fields are written with IntAdapter; description and imageUrl become JSON null
     * when null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Index,
    ) {
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("duration")
      IntAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("imageUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("startTime")
      IntAdapter.toJson(writer, customScalarAdapters, value.startTime)
      writer.name("stopTime")
      IntAdapter.toJson(writer, customScalarAdapters, value.stopTime)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("visibleInPlayer")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.visibleInPlayer)
    }
  }

  /**
   * @nodoc
   */
  public object Images : Adapter<MediumMetaQuery.Images> {
    /**
     * Same single nullable card as Images1 and Images2, used for the images of MediaMeta itself.
     */
    public val RESPONSE_NAMES: List<String> = listOf("card")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Images {
      var card: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediumMetaQuery.Images(
        card = card
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Images,
    ) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }
  }

  /**
   * @nodoc
   */
  public object Label : Adapter<MediumMetaQuery.Label> {
    /**
     * Two required keys, text and icon.
     */
    public val RESPONSE_NAMES: List<String> = listOf("text", "icon")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Label {
      var text: String? = null
      var icon: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          // icon is read with StringAdapter, so both text and icon must be present and non-null.
          1 -> icon = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return MediumMetaQuery.Label(
        text = text!!,
        icon = icon!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Label,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("icon")
      StringAdapter.toJson(writer, customScalarAdapters, value.icon)
    }
  }

  /**
   * @nodoc
   */
  public object Date : Adapter<MediumMetaQuery.Date> {
    /**
     * channelName and prefixText may be null; datetime is required.
     */
    public val RESPONSE_NAMES: List<String> = listOf("channelName", "datetime", "prefixText")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MediumMetaQuery.Date {
      var channelName: String? = null
      // datetime is typed Any because AnyAdapter accepts whatever JSON value appears here and
      // returns it without conversion to a specific type.
      var datetime: Any? = null
      var prefixText: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> channelName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> datetime = AnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> prefixText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // datetime is required even though its type is Any. A missing key, or a JSON null that
      // AnyAdapter returns as null, throws at the !!.
      return MediumMetaQuery.Date(
        channelName = channelName,
        datetime = datetime!!,
        prefixText = prefixText
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MediumMetaQuery.Date,
    ) {
      writer.name("channelName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.channelName)
      writer.name("datetime")
      // AnyAdapter writes back whatever value datetime holds, according to its runtime type.
      AnyAdapter.toJson(writer, customScalarAdapters, value.datetime)
      writer.name("prefixText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.prefixText)
    }
  }
}
