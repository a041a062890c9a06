package cz.alvivel.ivysilani.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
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
          0 -> _me = Adapters.obj(Me).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Data(
        me = _me!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Data) {
      writer.name("me")
      Adapters.obj(Me).toJson(writer, customScalarAdapters, value.me)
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
          0 -> _recentlyWatched = Adapters.obj(RecentlyWatched).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Me(
        recentlyWatched = _recentlyWatched!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Me) {
      writer.name("recentlyWatched")
      Adapters.obj(RecentlyWatched).toJson(writer, customScalarAdapters, value.recentlyWatched)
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
          0 -> _totalCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _items = Adapters.nullable(Adapters.list(Adapters.obj(Item))).fromJson(reader, customScalarAdapters)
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
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

      writer.name("items")
      Adapters.nullable(Adapters.list(Adapters.obj(Item))).toJson(writer, customScalarAdapters, value.items)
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
          0 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _idec = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _duration = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _indexes = Adapters.nullable(Adapters.list(Adapters.obj(Index))).fromJson(reader, customScalarAdapters)
          4 -> _show = Adapters.obj(Show).fromJson(reader, customScalarAdapters)
          5 -> _progress = Adapters.nullable(Adapters.obj(Progress)).fromJson(reader, customScalarAdapters)
          6 -> _description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _images = Adapters.obj(Images1).fromJson(reader, customScalarAdapters)
          8 -> _isPlayable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _cardLabels = Adapters.obj(CardLabels).fromJson(reader, customScalarAdapters)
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("idec")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.idec)

      writer.name("duration")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)

      writer.name("indexes")
      Adapters.nullable(Adapters.list(Adapters.obj(Index))).toJson(writer, customScalarAdapters, value.indexes)

      writer.name("show")
      Adapters.obj(Show).toJson(writer, customScalarAdapters, value.show)

      writer.name("progress")
      Adapters.nullable(Adapters.obj(Progress)).toJson(writer, customScalarAdapters, value.progress)

      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("images")
      Adapters.obj(Images1).toJson(writer, customScalarAdapters, value.images)

      writer.name("isPlayable")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)

      writer.name("cardLabels")
      Adapters.obj(CardLabels).toJson(writer, customScalarAdapters, value.cardLabels)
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
          0 -> _bottomLeft = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _bottomRight = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _center = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _topLeft = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _topRight = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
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
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.bottomLeft)

      writer.name("bottomRight")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.bottomRight)

      writer.name("center")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.center)

      writer.name("topLeft")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.topLeft)

      writer.name("topRight")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.topRight)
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
          0 -> _lastUpdated = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          1 -> _percentage = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _seconds = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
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
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.lastUpdated)

      writer.name("percentage")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.percentage)

      writer.name("seconds")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.seconds)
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
          0 -> _description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _duration = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _imageUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _startTime = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _stopTime = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _visibleInPlayer = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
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
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("duration")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.duration)

      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("imageUrl")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)

      writer.name("startTime")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.startTime)

      writer.name("stopTime")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.stopTime)

      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("visibleInPlayer")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.visibleInPlayer)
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
          0 -> _programmeId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _sidp = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _showType = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _images = Adapters.obj(Images).fromJson(reader, customScalarAdapters)
          6 -> _genres = Adapters.nullable(Adapters.list(Adapters.obj(Genre))).fromJson(reader, customScalarAdapters)
          7 -> _flatGenres = Adapters.nullable(Adapters.list(Adapters.obj(FlatGenre))).fromJson(reader, customScalarAdapters)
          8 -> _isPlayable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.programmeId)

      writer.name("sidp")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.sidp)

      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("showType")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.showType)

      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("images")
      Adapters.obj(Images).toJson(writer, customScalarAdapters, value.images)

      writer.name("genres")
      Adapters.nullable(Adapters.list(Adapters.obj(Genre))).toJson(writer, customScalarAdapters, value.genres)

      writer.name("flatGenres")
      Adapters.nullable(Adapters.list(Adapters.obj(FlatGenre))).toJson(writer, customScalarAdapters, value.flatGenres)

      writer.name("isPlayable")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayable)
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
          0 -> _card = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Images(
        card = _card
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Images) {
      writer.name("card")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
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
          0 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _children = Adapters.list(Adapters.obj(Child)).fromJson(reader, customScalarAdapters)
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("children")
      Adapters.list(Adapters.obj(Child)).toJson(writer, customScalarAdapters, value.children)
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
          0 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Child(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Child) {
      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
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
          0 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.FlatGenre(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.FlatGenre) {
      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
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
          0 -> _card = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecentlyWatchedQuery.Images1(
        card = _card
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecentlyWatchedQuery.Images1) {
      writer.name("card")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.card)
    }

    val RESPONSE_NAMES: List<String> = listOf(
      "card"
    )
  }
}
