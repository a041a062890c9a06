/*
 * Describes, as a tree of Apollo compiled selections, the response of the medium metadata query:
 * one non-null mediaMeta field chosen by the idec variable, with labels, an optional date, images,
 * video indexes, properties, the show with its genres, and an optional next episode. Each private
 * list is the child set of one field and is declared before the list that uses it, since the
 * object initializes top to bottom. The cardWidth variable is the width argument of all four image
 * fields, so one value sizes every image.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.Date
import cz.alvivel.ivysilani.graphql.type.EpisodeDate
import cz.alvivel.ivysilani.graphql.type.EpisodeImages
import cz.alvivel.ivysilani.graphql.type.FlatGenre
import cz.alvivel.ivysilani.graphql.type.Genre
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.MediumMeta
import cz.alvivel.ivysilani.graphql.type.MediumProperties
import cz.alvivel.ivysilani.graphql.type.RatingLabel
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages
import cz.alvivel.ivysilani.graphql.type.VideoIndex

public object MediumMetaQuerySelections {
  /**
   * Both fields are non-null and the parent labels field is [RatingLabel!]!, so a response always
   * carries a list, possibly empty, with no null entries.
   */
  private val labels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "icon",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * The parent date field is a nullable EpisodeDate; when it is present, datetime is required
   * while channelName and prefixText may be null.
   */
  private val date: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelName",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "datetime",
      type = Date.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "prefixText",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * The episode card image is nullable, and its width comes from the cardWidth variable, resolved
   * when the operation runs.
   */
  private val images: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "card",
      type = GraphQLString.type
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = CompiledVariable("cardWidth")
        )
        .build()
      )
    )
    .build()
  )

  /**
   * duration, startTime and stopTime are non-null Ints, while description and imageUrl may be
   * null; imageUrl is sized by the same cardWidth variable as the card images, and the parent
   * indexes field is [VideoIndex!], nullable as a whole but never holding null entries.
   */
  private val indexes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = GraphQLString.type
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = CompiledVariable("cardWidth")
        )
        .build()
      )
    )
    .build(),
    CompiledField.Builder(
      name = "startTime",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "stopTime",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "visibleInPlayer",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * code is always present and description optional; the parent properties list is
   * [MediumProperties!] and may itself be null.
   */
  private val properties: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * Uses cardWidth like the episode images, so a value of 400, for example, requests width 400 for
   * the show card too.
   */
  private val showImages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "card",
      type = GraphQLString.type
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = CompiledVariable("cardWidth")
        )
        .build()
      )
    )
    .build()
  )

  /**
   * A genre's children carry only a title and no children of their own, so the genre tree is read
   * two levels deep and nothing deeper is requested.
   */
  private val children: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * The parent genres field is [Genre!] and may be null, while each genre's children list is
   * [Genre!]! and is always present.
   */
  private val genres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "children",
      type = Genre.type.notNull().list().notNull()
    )
    .selections(
      selections = children
    )
    .build()
  )

  /**
   * Requests only a title per entry, with no nested children selection, unlike genres.
   */
  private val flatGenres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Fields under the non-null show field: every scalar except description is non-null, and images,
   * genres and flatGenres nest the lists declared above.
   */
  private val show: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "programmeId",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "sidp",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "showType",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "images",
      type = ShowImages.type.notNull()
    )
    .selections(
      selections = showImages
    )
    .build(),
    CompiledField.Builder(
      name = "genres",
      type = Genre.type.notNull().list()
    )
    .selections(
      selections = genres
    )
    .build(),
    CompiledField.Builder(
      name = "flatGenres",
      type = FlatGenre.type.notNull().list()
    )
    .selections(
      selections = flatGenres
    )
    .build(),
    CompiledField.Builder(
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Same selection as images but kept as its own list, also passing cardWidth as the width.
   */
  private val episodeImages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "card",
      type = GraphQLString.type
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = CompiledVariable("cardWidth")
        )
        .build()
      )
    )
    .build()
  )

  /**
   * nextEpisode reuses the MediumMeta type but requests only these five fields rather than the
   * full mediaMeta set, so no further next-episode chain is fetched.
   */
  private val nextEpisode: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "episodeId",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "images",
      type = EpisodeImages.type.notNull()
    )
    .selections(
      selections = episodeImages
    )
    .build(),
    CompiledField.Builder(
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * Non-null here are labels, idec, images, isPlayable, title and show; date, nextEpisode,
   * description, duration, year, playText and playabilityError may be null, and indexes and
   * properties are nullable lists of non-null items.
   */
  private val mediaMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "labels",
      type = RatingLabel.type.notNull().list().notNull()
    )
    .selections(
      selections = labels
    )
    .build(),
    CompiledField.Builder(
      name = "date",
      type = EpisodeDate.type
    )
    .selections(
      selections = date
    )
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "duration",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "images",
      type = EpisodeImages.type.notNull()
    )
    .selections(
      selections = images
    )
    .build(),
    CompiledField.Builder(
      name = "indexes",
      type = VideoIndex.type.notNull().list()
    )
    .selections(
      selections = indexes
    )
    .build(),
    CompiledField.Builder(
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "properties",
      type = MediumProperties.type.notNull().list()
    )
    .selections(
      selections = properties
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "year",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "playText",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "playabilityError",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "show",
      type = Show.type.notNull()
    )
    .selections(
      selections = show
    )
    .build(),
    CompiledField.Builder(
      name = "nextEpisode",
      type = MediumMeta.type
    )
    .selections(
      selections = nextEpisode
    )
    .build()
  )

  /**
   * idec is the only argument; the response repeats idec as a field, and nextEpisode carries its
   * own idec.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "mediaMeta",
      type = MediumMeta.type.notNull()
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "idec",
          value = CompiledVariable("idec")
        )
        .build()
      )
    )
    .selections(
      selections = mediaMeta
    )
    .build()
  )
}
