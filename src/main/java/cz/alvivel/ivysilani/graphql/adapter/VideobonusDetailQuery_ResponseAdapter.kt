/*
 * Converts the JSON response of VideobonusDetailQuery into nested Kotlin values and back, with one
 * adapter object per selection level. Reading enters at Data, which hands videobonusDetail to
 * VideobonusDetail. That adapter delegates show to Show, which in turn uses Images and a nullable
 * list of FlatGenre, and it delegates cardLabels to CardLabels, which reads __typename and then
 * replays the same object through the shared card label fragment adapter. Each fromJson gathers
 * fields in whatever order they arrive and checks required ones only when it builds the result.
 * Each toJson writes the fields in a fixed order without opening or closing the object itself.
 */
package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.VideobonusDetailQuery
import cz.alvivel.ivysilani.graphql.fragment.CardLabelFragmentImpl_ResponseAdapter

/**
 * Mapping [VideobonusDetailQuery] to and from JSON
 */
public object VideobonusDetailQuery_ResponseAdapter {
  public object Data : Adapter<VideobonusDetailQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("videobonusDetail")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VideobonusDetailQuery.Data {
      var _videobonusDetail: VideobonusDetailQuery.VideobonusDetail? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter so that the braces of the nested object are consumed around
          // the call, and VideobonusDetail.fromJson sees only its fields.
          0 -> _videobonusDetail = VideobonusDetail.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing videobonusDetail leaves the variable null, and the !! then throws instead of
      // returning a Data.
      return VideobonusDetailQuery.Data(
        videobonusDetail = _videobonusDetail!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VideobonusDetailQuery.Data
    ) {
      writer.name("videobonusDetail")
      VideobonusDetail.obj().toJson(writer, customScalarAdapters, value.videobonusDetail)
    }
  }

  public object VideobonusDetail : Adapter<VideobonusDetailQuery.VideobonusDetail> {
    /**
     * A name's position in this list is the number selectName returns, so the when branches below
     * depend on this order. For example, index 3 is durationInSeconds and branch 3 reads an Int.
     * Reordering one without the other would mix up fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("bonusId", "title", "description",
        "durationInSeconds", "imageUrl", "show", "idec", "index", "cardLabels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VideobonusDetailQuery.VideobonusDetail {
      // Each local starts as null so that an absent key can be detected when the result is built.
      var _bonusId: String? = null
      var _title: String? = null
      var _description: String? = null
      var _durationInSeconds: Int? = null
      var _imageUrl: String? = null
      var _show: VideobonusDetailQuery.Show? = null
      var _idec: String? = null
      var _index: String? = null
      var _cardLabels: VideobonusDetailQuery.CardLabels? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _bonusId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // description, durationInSeconds, imageUrl, idec and index go through nullable adapters
          // and are passed on unchecked, so a JSON null and a missing key both end as null.
          2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _durationInSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _show = Show.obj().fromJson(reader, customScalarAdapters)
          6 -> _idec = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _index = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole cardLabels object, which is what lets CardLabels.fromJson
          // rewind and read it a second time.
          8 -> _cardLabels = CardLabels.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // bonusId, title, show and cardLabels are required, so if any of them was absent its !!
      // throws a NullPointerException.
      return VideobonusDetailQuery.VideobonusDetail(
        bonusId = _bonusId!!,
        title = _title!!,
        description = _description,
        durationInSeconds = _durationInSeconds,
        imageUrl = _imageUrl,
        show = _show!!,
        idec = _idec,
        index = _index,
        cardLabels = _cardLabels!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VideobonusDetailQuery.VideobonusDetail
    ) {
      // Fields are written in the same order as RESPONSE_NAMES. Nullable ones still go through
      // their nullable adapters rather than being skipped.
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
      Show.obj().toJson(writer, customScalarAdapters, value.show)

      writer.name("idec")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.idec)

      writer.name("index")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.index)

      writer.name("cardLabels")
      // The same buffered wrapper is used here as on the read side, keeping both directions of
      // cardLabels on one adapter shape.
      CardLabels.obj(true).toJson(writer, customScalarAdapters, value.cardLabels)
    }
  }

  public object Show : Adapter<VideobonusDetailQuery.Show> {
    public val RESPONSE_NAMES: List<String> = listOf("sidp", "programmeId", "title", "images",
        "flatGenres")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VideobonusDetailQuery.Show {
      var _sidp: String? = null
      var _programmeId: String? = null
      var _title: String? = null
      var _images: VideobonusDetailQuery.Images? = null
      var _flatGenres: List<VideobonusDetailQuery.FlatGenre>? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _images = Images.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array with one FlatGenre per element, and nullable() lets a JSON
          // null stand for the whole list, which gives null rather than an empty list.
          4 -> _flatGenres = FlatGenre.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // flatGenres is the only optional field of a show. A missing sidp, programmeId, title or
      // images makes its !! throw.
      return VideobonusDetailQuery.Show(
        sidp = _sidp!!,
        programmeId = _programmeId!!,
        title = _title!!,
        images = _images!!,
        flatGenres = _flatGenres
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VideobonusDetailQuery.Show
    ) {
      writer.name("sidp")
      StringAdapter.toJson(writer, customScalarAdapters, value.sidp)

      writer.name("programmeId")
      StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("images")
      Images.obj().toJson(writer, customScalarAdapters, value.images)

      writer.name("flatGenres")
      // A null flatGenres goes through the nullable wrapper instead of being left out, so the key
      // is still written.
      FlatGenre.obj().list().nullable().toJson(writer, customScalarAdapters, value.flatGenres)
    }
  }

  public object Images : Adapter<VideobonusDetailQuery.Images> {
    public val RESPONSE_NAMES: List<String> = listOf("card")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VideobonusDetailQuery.Images {
      var _card: String? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // card is read with a nullable adapter and never checked, so an Images value is built
          // even when the key is absent.
          0 -> _card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VideobonusDetailQuery.Images(
        card = _card
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VideobonusDetailQuery.Images
    ) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }
  }

  public object FlatGenre : Adapter<VideobonusDetailQuery.FlatGenre> {
    public val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VideobonusDetailQuery.FlatGenre {
      var _title: String? = null

      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every genre must carry a title. If one lacks it, the !! throws while the surrounding list
      // is still being read, and the whole response fails.
      return VideobonusDetailQuery.FlatGenre(
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VideobonusDetailQuery.FlatGenre
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  public object CardLabels : Adapter<VideobonusDetailQuery.CardLabels> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VideobonusDetailQuery.CardLabels {
      var _typename: String? = null

      // Only __typename is taken in this pass. The remaining keys of the object are left for the
      // fragment adapter after the rewind.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind moves back to the first key of this object so that the fragment adapter reads it
      // from the start. This relies on VideobonusDetail wrapping CardLabels with obj(true).
      reader.rewind()
      val _cardLabelFragment = CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.fromJson(reader, customScalarAdapters)

      // __typename and cardLabelFragment both come from the same JSON object, which is read twice.
      return VideobonusDetailQuery.CardLabels(
        __typename = _typename!!,
        cardLabelFragment = _cardLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VideobonusDetailQuery.CardLabels
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same object right after __typename rather than
      // into a nested one, so the output has the same flat shape that fromJson reads.
      CardLabelFragmentImpl_ResponseAdapter.CardLabelFragment.toJson(writer, customScalarAdapters, value.cardLabelFragment)
    }
  }
}
