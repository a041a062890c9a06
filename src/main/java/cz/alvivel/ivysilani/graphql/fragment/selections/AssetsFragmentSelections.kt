/*
 * Declares the selection tree for a block of homepage assets: a required totalCount plus a list of
 * items that are either show cards or episode cards. Each level is a private list passed to
 * selections() one level up, ending in __root, the only public entry. Genre and label subtrees
 * reuse the __root lists of GenreFragmentSelections and CardLabelFragmentSelections, so edits
 * there reach both card kinds. Object properties initialize in declaration order, so a list must
 * sit above any list that embeds it, or it would still be null when read.
 */
package cz.alvivel.ivysilani.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.CardGenre
import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.HomepageBlockAsset

object AssetsFragmentSelections {
  /**
   * __typename is read first, so the CardGenre branch, with fields from GenreFragmentSelections,
   * applies only when the object's type matches.
   */
  private val showCardGenres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardGenre",
      possibleTypes = listOf("CardGenre")
    ).selections(
      selections = GenreFragmentSelections.__root
    ).build()
  )

  /**
   * Same shape as showCardGenres, applied to the cardLabels object under the CardLabels condition.
   */
  private val showCardLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardLabels",
      possibleTypes = listOf("CardLabels")
    ).selections(
      selections = CardLabelFragmentSelections.__root
    ).build()
  )

  /**
   * Fields read when an item is a ShowCard. genres is a nullable list of non-null genres. imageUrl
   * takes width from the operation variable cardWidth, so any query using this fragment must
   * declare it; arguments are part of a field's identity, so width 300 and width 600 are separate
   * values.
   */
  private val onShowCard: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sidp",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "genres",
      type = CardGenre.type.notNull().list()
    ).selections(
      selections = showCardGenres
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = GraphQLString.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = CompiledVariable("cardWidth")
        ).build()
      )
    ).build(),
    CompiledField.Builder(
      name = "playable",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "cardLabels",
      type = CardLabels.type.notNull()
    ).selections(
      selections = showCardLabels
    ).build()
  )

  /**
   * Has the same content as showCardGenres but is embedded only by onEpisodeCard, so editing one
   * leaves the other branch unchanged.
   */
  private val episodeCardGenres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardGenre",
      possibleTypes = listOf("CardGenre")
    ).selections(
      selections = GenreFragmentSelections.__root
    ).build()
  )

  private val episodeCardLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardLabels",
      possibleTypes = listOf("CardLabels")
    ).selections(
      selections = CardLabelFragmentSelections.__root
    ).build()
  )

  /**
   * Fields read when an item is an EpisodeCard. It adds idec, programmeType, showTitle and
   * previewImage; previewImage has no width argument, so cardWidth does not affect it.
   */
  private val onEpisodeCard: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sidp",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "genres",
      type = CardGenre.type.notNull().list()
    ).selections(
      selections = episodeCardGenres
    ).build(),
    CompiledField.Builder(
      name = "programmeType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "showTitle",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "previewImage",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "playable",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "cardLabels",
      type = CardLabels.type.notNull()
    ).selections(
      selections = episodeCardLabels
    ).build()
  )

  /**
   * Each element reads __typename, then only the fragment whose condition matches: a ShowCard gets
   * onShowCard, an EpisodeCard gets onEpisodeCard, and any other type yields only __typename.
   */
  private val items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShowCard",
      possibleTypes = listOf("ShowCard")
    ).selections(
      selections = onShowCard
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EpisodeCard",
      possibleTypes = listOf("EpisodeCard")
    ).selections(
      selections = onEpisodeCard
    ).build()
  )

  /**
   * items is a nullable list whose elements are non-null HomepageBlockAsset values.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "items",
      type = HomepageBlockAsset.type.notNull().list()
    ).selections(
      selections = items
    ).build()
  )
}
