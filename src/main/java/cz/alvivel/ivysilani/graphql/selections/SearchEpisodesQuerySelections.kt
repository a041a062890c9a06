/*
 * Describes, as Apollo compiled selections, the response shape of the search-as-you-type episode
 * query. Its one root field, searchEpisodesAsYouType, takes keyword, limit, offset and
 * onlyPlayable from the operation variables and returns a page of episode cards plus a total
 * count. Each private list is a nested selection set, handed to the field that owns it through
 * selections(), so the tree is built bottom-up: from __genres and __cardLabels through __items to
 * __root. Kotlin initializes object properties in textual order, so every list must be declared
 * above any list that uses it; otherwise the builder would receive a null list.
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
import cz.alvivel.ivysilani.graphql.fragment.selections.GenreFragmentSelections
import cz.alvivel.ivysilani.graphql.type.CardGenre
import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.EpisodeCard
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.SearchedEpisodeResults

/**
 * The lists are immutable and are built once, when the object is first accessed.
 */
public object SearchEpisodesQuerySelections {
  /**
   * Asking for __typename lets the response object be checked against the CardGenre type
   * condition; when it matches, the fields from GenreFragmentSelections.__root are read from that
   * same object.
   */
  private val __genres: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledFragment.Builder(
        typeCondition = "CardGenre",
        possibleTypes = listOf("CardGenre")
      ).selections(GenreFragmentSelections.__root
    ).build()
  )

  /**
   * The same __typename-plus-fragment pattern, merging the fields of
   * CardLabelFragmentSelections.__root into each card's labels object.
   */
  private val __cardLabels: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledFragment.Builder(
        typeCondition = "CardLabels",
        possibleTypes = listOf("CardLabels")
      ).selections(CardLabelFragmentSelections.__root
    ).build()
  )

  /**
   * One episode card. The builder chains set nullability: id, sidp, title and cardLabels are
   * non-null, while idec, description, showTitle and playable may be null. genres is a nullable
   * list of non-null entries. previewImage takes its width argument from the variable cardWidth
   * rather than one named width, so the operation must supply cardWidth.
   */
  private val __items: List<CompiledSelection> = listOf(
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
        ).selections(__genres
    ).build(),
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "description",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "showTitle",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "previewImage",
          type = GraphQLString.type
        ).arguments(listOf(
      CompiledArgument.Builder(name = "width", value = CompiledVariable("cardWidth")).build()
    )).build(),
      CompiledField.Builder(
          name = "playable",
          type = GraphQLBoolean.type
        ).build(),
      CompiledField.Builder(
          name = "cardLabels",
          type = CardLabels.type.notNull()
        ).selections(__cardLabels
    ).build()
  )

  /**
   * items is a non-null list of non-null EpisodeCard objects, so a search with no hits yields an
   * empty list, never null; totalCount is a non-null integer read beside the page.
   */
  private val __searchEpisodesAsYouType: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = EpisodeCard.type.notNull().list().notNull()
        ).selections(__items
    ).build(),
      CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build()
  )

  /**
   * Each argument is bound to the variable of the same name, so all four variables must be defined
   * by the operation for the field to resolve.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "searchEpisodesAsYouType",
          type = SearchedEpisodeResults.type.notNull()
        ).arguments(listOf(
      CompiledArgument.Builder(name = "keyword", value = CompiledVariable("keyword")).build(),
      CompiledArgument.Builder(name = "limit", value = CompiledVariable("limit")).build(),
      CompiledArgument.Builder(name = "offset", value = CompiledVariable("offset")).build(),
      CompiledArgument.Builder(name = "onlyPlayable", value = CompiledVariable("onlyPlayable")).build()
    )).selections(__searchEpisodesAsYouType
    ).build()
  )
}
