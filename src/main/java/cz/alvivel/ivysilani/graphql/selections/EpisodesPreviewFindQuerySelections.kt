/*
 * Mirrors a paged episode-preview search. The root field takes idec, limit, offset, onlyPlayable
 * and orderBy variables and returns an object whose items list holds the episode previews. Each
 * preview selects scalars plus three nested objects: an optional season, images whose card URL is
 * sized by the cardWidth variable, and card labels drawn from a shared fragment. Leaf lists come
 * first and are referenced upward, ending in __root.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.fragment.selections.CardLabelFragmentSelections
import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.EpisodeImages
import cz.alvivel.ivysilani.graphql.type.EpisodePreview
import cz.alvivel.ivysilani.graphql.type.EpisodePreviewResults
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.Season

/**
 * Holds only immutable selection lists; nothing here issues a request.
 */
object EpisodesPreviewFindQuerySelections {
  /**
   * Season is nullable on the preview, but when present both its id and title are declared
   * non-null.
   */
  private val season: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type.notNull()
          )
          .build()
      )

  /**
   * card is a nullable String whose width argument comes from the cardWidth variable, not a
   * literal, so the image size is chosen per request.
   */
  private val images: List<CompiledSelection> =
      listOf(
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
   * Unlike the favorites query, labels here are selected through the CardLabels fragment, and
   * __typename is fetched so the runtime can match the fragment's type condition.
   */
  private val cardLabels: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledFragment.Builder(
            typeCondition = "CardLabels",
            possibleTypes = listOf("CardLabels")
          )
          .selections(CardLabelFragmentSelections.__root)
          .build()
      )

  /**
   * Per-preview fields: description, duration and season are nullable, while id, title, playable,
   * images, cardLabels, showId and showTitle are declared non-null.
   */
  private val items: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type.notNull()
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
            name = "playable",
            type = GraphQLBoolean.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "season",
            type = Season.type
          )
          .selections(season)
          .build(),
        CompiledField.Builder(
            name = "images",
            type = EpisodeImages.type.notNull()
          )
          .selections(images)
          .build(),
        CompiledField.Builder(
            name = "cardLabels",
            type = CardLabels.type.notNull()
          )
          .selections(cardLabels)
          .build(),
        CompiledField.Builder(
            name = "showId",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "showTitle",
            type = GraphQLString.type.notNull()
          )
          .build()
      )

  /**
   * items is [EpisodePreview!]: the list may be null, but any entry it has is non-null.
   */
  private val episodesPreviewFind: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "items",
            type = EpisodePreview.type.notNull().list()
          )
          .selections(items)
          .build()
      )

  /**
   * Each of the five arguments is a named variable reference. For example, with limit 20 and
   * offset 40 in the operation's variables, those values are what the field is requested with.
   */
  val __root: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "episodesPreviewFind",
            type = EpisodePreviewResults.type.notNull()
          )
          .arguments(
            listOf(
              CompiledArgument.Builder(
                  name = "idec",
                  value = CompiledVariable("idec")
                  )
                  .build(),
              CompiledArgument.Builder(
                  name = "limit",
                  value = CompiledVariable("limit")
                  )
                  .build(),
              CompiledArgument.Builder(
                  name = "offset",
                  value = CompiledVariable("offset")
                  )
                  .build(),
              CompiledArgument.Builder(
                  name = "onlyPlayable",
                  value = CompiledVariable("onlyPlayable")
                  )
                  .build(),
              CompiledArgument.Builder(
                  name = "orderBy",
                  value = CompiledVariable("orderBy")
                  )
                  .build()
            )
          )
          .selections(episodesPreviewFind)
          .build()
      )
}
