/*
 * Describes, as Apollo compiled selections, the response shape of the search-as-you-type show
 * query. It has the same layout as the episode search: one root field takes keyword, limit, offset
 * and onlyPlayable from the variables and returns ShowCard items plus a total count. Show cards
 * have no idec, description or showTitle, and their image field is imageUrl rather than
 * previewImage. Each nested list must be declared above the list that references it, because
 * object properties initialize in textual order.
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
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.SearchedShowResults
import cz.alvivel.ivysilani.graphql.type.ShowCard

/**
 * Holds only immutable selection lists; only __root is visible outside the object.
 */
public object SearchShowsQuerySelections {
  /**
   * __typename is selected so the response can be checked against the CardGenre type condition
   * before the fields of GenreFragmentSelections.__root are read into the same object.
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
   * The labels object follows the same typename check and merges in the fields of
   * CardLabelFragmentSelections.__root.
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
   * One show card: id, sidp, title and cardLabels are non-null, while imageUrl and playable may be
   * null. genres is a nullable list of non-null entries. imageUrl takes its width argument from
   * the variable cardWidth, so the operation must supply cardWidth as well as the four search
   * variables.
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
          name = "genres",
          type = CardGenre.type.notNull().list()
        ).selections(__genres
    ).build(),
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "imageUrl",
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
   * items is a non-null list of non-null ShowCard objects, so an empty result is an empty list;
   * totalCount is a non-null integer.
   */
  private val __searchShowsAsYouType: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "items",
          type = ShowCard.type.notNull().list().notNull()
        ).selections(__items
    ).build(),
      CompiledField.Builder(
          name = "totalCount",
          type = GraphQLInt.type.notNull()
        ).build()
  )

  /**
   * The arguments are bound one to one to variables with the same names. A change here must match
   * the variables the operation declares.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "searchShowsAsYouType",
          type = SearchedShowResults.type.notNull()
        ).arguments(listOf(
      CompiledArgument.Builder(name = "keyword", value = CompiledVariable("keyword")).build(),
      CompiledArgument.Builder(name = "limit", value = CompiledVariable("limit")).build(),
      CompiledArgument.Builder(name = "offset", value = CompiledVariable("offset")).build(),
      CompiledArgument.Builder(name = "onlyPlayable", value = CompiledVariable("onlyPlayable")).build()
    )).selections(__searchShowsAsYouType
    ).build()
  )
}
