/*
 * Builds, as Apollo compiled selections, the tree of fields the recently-watched query reads. The
 * tree runs from `me` through its paged `recentlyWatched` list to each item's show, progress,
 * images, labels and video indexes. Each private list is the sub-selection of one object field and
 * is attached to its parent with `selections(...)`, so the tree is assembled bottom-up and only
 * `__root` is exposed. Arguments are `CompiledVariable` references, resolved against the
 * operation's variables when the tree is used. In the types, `notNull()` stands for `!` and
 * `list()` for `[...]`.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.Date
import cz.alvivel.ivysilani.graphql.type.EpisodeImages
import cz.alvivel.ivysilani.graphql.type.EpisodeList
import cz.alvivel.ivysilani.graphql.type.FlatGenre
import cz.alvivel.ivysilani.graphql.type.Genre
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.MediumMeta
import cz.alvivel.ivysilani.graphql.type.Progress
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages
import cz.alvivel.ivysilani.graphql.type.User
import cz.alvivel.ivysilani.graphql.type.VideoIndex

/**
 * The properties of an object are initialised in declaration order, so each list must stay above
 * every list that references it. If one were moved below its parent, its backing field would still
 * be null when the parent list is built.
 */
public object RecentlyWatchedQuerySelections {
  /**
   * Selection for each entry of an item's `indexes`. `imageUrl` takes its `width` from
   * `cardWidth`, the same variable the card images below use, so one value sizes every image
   * field. Here `duration` is a required integer, unlike the nullable `duration` on the item
   * itself.
   */
  private val __indexes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = GraphQLString.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = CompiledVariable("cardWidth")
      ).build()
    ))
    .build(),
    CompiledField.Builder(
      name = "startTime",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "stopTime",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "visibleInPlayer",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * The show's card image is a single nullable string whose width comes from `cardWidth`.
   */
  private val __images: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "card",
      type = GraphQLString.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = CompiledVariable("cardWidth")
      ).build()
    ))
    .build()
  )

  /**
   * Only the title is read for child genres, so the genre tree stops two levels deep.
   */
  private val __children: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * `children` is typed `Genre.type.notNull().list().notNull()`, i.e. `[Genre!]!`, so both the
   * list and each element must be present. By contrast, the show's `genres` below is `[Genre!]`,
   * whose list may be null.
   */
  private val __genres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "children",
      type = Genre.type.notNull().list().notNull()
    )
    .selections(__children)
    .build()
  )

  /**
   * Flat genres carry only a title here, with no nesting.
   */
  private val __flatGenres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Fields read for the show an item belongs to. `images` is non-null, while `description`,
   * `genres` and `flatGenres` may be null.
   */
  private val __show: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "programmeId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sidp",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "showType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "images",
      type = ShowImages.type.notNull()
    )
    .selections(__images)
    .build(),
    CompiledField.Builder(
      name = "genres",
      type = Genre.type.notNull().list()
    )
    .selections(__genres)
    .build(),
    CompiledField.Builder(
      name = "flatGenres",
      type = FlatGenre.type.notNull().list()
    )
    .selections(__flatGenres)
    .build(),
    CompiledField.Builder(
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * The `progress` object is nullable on the item. Inside it, only `lastUpdated` may be null,
   * while `percentage` and `seconds` are required integers.
   */
  private val __progress: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lastUpdated",
      type = Date.type
    ).build(),
    CompiledField.Builder(
      name = "percentage",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "seconds",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * Same content as `__images`, but kept as its own list for the item's `EpisodeImages` field
   * rather than the show's `ShowImages`.
   */
  private val __images1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "card",
      type = GraphQLString.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = CompiledVariable("cardWidth")
      ).build()
    ))
    .build()
  )

  /**
   * All five label positions are nullable strings, so any combination of them may be absent.
   */
  private val __cardLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bottomLeft",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "bottomRight",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "center",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "topLeft",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "topRight",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Per-item selection of `recentlyWatched.items`. It nests the index, show, progress, image and
   * label lists, which is why it comes after all of them.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "indexes",
      type = VideoIndex.type.notNull().list()
    )
    .selections(__indexes)
    .build(),
    CompiledField.Builder(
      name = "show",
      type = Show.type.notNull()
    )
    .selections(__show)
    .build(),
    CompiledField.Builder(
      name = "progress",
      type = Progress.type
    )
    .selections(__progress)
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "images",
      type = EpisodeImages.type.notNull()
    )
    .selections(__images1)
    .build(),
    CompiledField.Builder(
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cardLabels",
      type = CardLabels.type.notNull()
    )
    .selections(__cardLabels)
    .build()
  )

  /**
   * `totalCount` is a required integer, and the `items` list may be null, but none of its entries
   * can be.
   */
  private val __recentlyWatched: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "items",
      type = MediumMeta.type.notNull().list()
    )
    .selections(__items)
    .build()
  )

  /**
   * Each of the three arguments is bound to the operation variable of the same name, so paging and
   * the `finished` filter come from the variables sent with the query.
   */
  private val __me: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recentlyWatched",
      type = EpisodeList.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "finished",
        value = CompiledVariable("finished")
      ).build(),
      CompiledArgument.Builder(
        name = "limit",
        value = CompiledVariable("limit")
      ).build(),
      CompiledArgument.Builder(
        name = "offset",
        value = CompiledVariable("offset")
      ).build()
    ))
    .selections(__recentlyWatched)
    .build()
  )

  /**
   * The only public entry point is a single non-null `me` field. It is initialised last because it
   * depends on every list above.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "me",
      type = User.type.notNull()
    )
    .selections(__me)
    .build()
  )
}
