package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import cz.alvivel.ivysilani.graphql.RecentlyWatchedQuery

// @generated

// Used to be able to access fields marked as @Deprecated
@Suppress("DEPRECATION")
object RecentlyWatchedQuery_ResponseAdapter {

  object Data : Adapter<RecentlyWatchedQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Data {
      var _me: RecentlyWatchedQuery.Me? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _me = Me.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Data(
        me = _me!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Data) {
      writer.name("me")
      Me.obj().toJson(writer, customScalarAdapters, value.me)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "me"
    )
  }

  object Me : Adapter<RecentlyWatchedQuery.Me> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Me {
      var _recentlyWatched: RecentlyWatchedQuery.RecentlyWatched? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _recentlyWatched = RecentlyWatched.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Me(
        recentlyWatched = _recentlyWatched!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Me) {
      writer.name("recentlyWatched")
      RecentlyWatched.obj().toJson(writer, customScalarAdapters, value.recentlyWatched)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "recentlyWatched"
    )
  }

  object RecentlyWatched : Adapter<RecentlyWatchedQuery.RecentlyWatched> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.RecentlyWatched {
      var _totalCount: Int? = null
      var _items: List<RecentlyWatchedQuery.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _items = Item.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.RecentlyWatched(
        totalCount = _totalCount!!,
        items = _items
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.RecentlyWatched) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("items")
      Item.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "totalCount",
      "items"
    )
  }

  object Item : Adapter<RecentlyWatchedQuery.Item> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Item {
      var _title: String? = null
      var _idec: String? = null
      var _duration: Int? = null
      var _indexes: List<RecentlyWatchedQuery.Index>? = null
      var _show: RecentlyWatchedQuery.Show? = null
      var _progress: RecentlyWatchedQuery.Progress? = null
      var _description: String? = null
      var _images: RecentlyWatchedQuery.Images1? = null
      var _isPlayable: Boolean? = null
      var _cardLabels: RecentlyWatchedQuery.CardLabels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _idec = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _indexes = Index.obj().list().nullable().fromJson(reader, customScalarAdapters)
          4 -> _show = Show.obj().fromJson(reader, customScalarAdapters)
          5 -> _progress = Progress.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _images = Images1.obj().fromJson(reader, customScalarAdapters)
          8 -> _isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _cardLabels = CardLabels.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Item(
        title = _title!!,
        idec = _idec!!,
        duration = _duration,
        indexes = _indexes,
        show = _show!!,
        progress = _progress,
        description = _description,
        images = _images!!,
        isPlayable = _isPlayable!!,
        cardLabels = _cardLabels!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Item) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("idec")
      StringAdapter.toJson(writer, customScalarAdapters, value.idec)

      writer.name("duration")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)

      writer.name("indexes")
      Index.obj().list().nullable().toJson(writer, customScalarAdapters, value.indexes)

      writer.name("show")
      Show.obj().toJson(writer, customScalarAdapters, value.show)

      writer.name("progress")
      Progress.obj().nullable().toJson(writer, customScalarAdapters, value.progress)

      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("images")
      Images1.obj().toJson(writer, customScalarAdapters, value.images)

      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)

      writer.name("cardLabels")
      CardLabels.obj().toJson(writer, customScalarAdapters, value.cardLabels)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "idec",
      "duration",
      "indexes",
      "show",
      "progress",
      "description",
      "images",
      "isPlayable",
      "cardLabels"
    )
  }

  object CardLabels : Adapter<RecentlyWatchedQuery.CardLabels> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.CardLabels {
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

      return RecentlyWatchedQuery.CardLabels(
        bottomLeft = _bottomLeft,
        bottomRight = _bottomRight,
        center = _center,
        topLeft = _topLeft,
        topRight = _topRight
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.CardLabels) {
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

    val RESPONSE_NAMES: List<String> = listOf(
      "bottomLeft",
      "bottomRight",
      "center",
      "topLeft",
      "topRight"
    )
  }

  object Progress : Adapter<RecentlyWatchedQuery.Progress> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Progress {
      var _lastUpdated: Any? = null
      var _percentage: Int? = null
      var _seconds: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _lastUpdated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _percentage = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _seconds = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Progress(
        lastUpdated = _lastUpdated,
        percentage = _percentage!!,
        seconds = _seconds!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Progress) {
      writer.name("lastUpdated")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastUpdated)

      writer.name("percentage")
      IntAdapter.toJson(writer, customScalarAdapters, value.percentage)

      writer.name("seconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.seconds)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "lastUpdated",
      "percentage",
      "seconds"
    )
  }

  object Index : Adapter<RecentlyWatchedQuery.Index> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Index {
      var _description: String? = null
      var _duration: Int? = null
      var _id: String? = null
      var _imageUrl: String? = null
      var _startTime: Int? = null
      var _stopTime: Int? = null
      var _title: String? = null
      var _visibleInPlayer: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _duration = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _startTime = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _stopTime = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _visibleInPlayer = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Index(
        description = _description,
        duration = _duration!!,
        id = _id!!,
        imageUrl = _imageUrl,
        startTime = _startTime!!,
        stopTime = _stopTime!!,
        title = _title!!,
        visibleInPlayer = _visibleInPlayer!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Index) {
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

    val RESPONSE_NAMES: List<String> = listOf(
      "description",
      "duration",
      "id",
      "imageUrl",
      "startTime",
      "stopTime",
      "title",
      "visibleInPlayer"
    )
  }

  object Show : Adapter<RecentlyWatchedQuery.Show> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Show {
      var _programmeId: String? = null
      var _sidp: String? = null
      var _title: String? = null
      var _showType: String? = null
      var _description: String? = null
      var _images: RecentlyWatchedQuery.Images? = null
      var _genres: List<RecentlyWatchedQuery.Genre>? = null
      var _flatGenres: List<RecentlyWatchedQuery.FlatGenre>? = null
      var _isPlayable: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _programmeId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _sidp = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _showType = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _images = Images.obj().fromJson(reader, customScalarAdapters)
          6 -> _genres = Genre.obj().list().nullable().fromJson(reader, customScalarAdapters)
          7 -> _flatGenres = FlatGenre.obj().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> _isPlayable = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Show(
        programmeId = _programmeId!!,
        sidp = _sidp!!,
        title = _title!!,
        showType = _showType!!,
        description = _description,
        images = _images!!,
        genres = _genres,
        flatGenres = _flatGenres,
        isPlayable = _isPlayable!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Show) {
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
      Images.obj().toJson(writer, customScalarAdapters, value.images)

      writer.name("genres")
      Genre.obj().list().nullable().toJson(writer, customScalarAdapters, value.genres)

      writer.name("flatGenres")
      FlatGenre.obj().list().nullable().toJson(writer, customScalarAdapters, value.flatGenres)

      writer.name("isPlayable")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "programmeId",
      "sidp",
      "title",
      "showType",
      "description",
      "images",
      "genres",
      "flatGenres",
      "isPlayable"
    )
  }

  object Images : Adapter<RecentlyWatchedQuery.Images> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Images {
      var _card: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Images(
        card = _card
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Images) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "card"
    )
  }

  object Genre : Adapter<RecentlyWatchedQuery.Genre> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Genre {
      var _title: String? = null
      var _children: List<RecentlyWatchedQuery.Child>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _children = Child.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Genre(
        title = _title!!,
        children = _children!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Genre) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("children")
      Child.obj().list().toJson(writer, customScalarAdapters, value.children)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "title",
      "children"
    )
  }

  object Child : Adapter<RecentlyWatchedQuery.Child> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Child {
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Child(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Child) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )
  }

  object FlatGenre : Adapter<RecentlyWatchedQuery.FlatGenre> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.FlatGenre {
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.FlatGenre(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.FlatGenre) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "title"
    )
  }

  object Images1 : Adapter<RecentlyWatchedQuery.Images1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecentlyWatchedQuery.Images1 {
      var _card: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _card = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Images1(
        card = _card
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Images1) {
      writer.name("card")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "card"
    )
  }
}
