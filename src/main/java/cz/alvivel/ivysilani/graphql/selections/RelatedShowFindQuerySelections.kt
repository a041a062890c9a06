/*
 * Describes the related-shows query: `relatedShowFind` takes `id`, `limit` and `offset` and
 * returns `items` of shows, each with an id, title, card image, flat genres and card labels. The
 * labels are read through a fragment whose selections come from `CardLabelFragmentSelections`, and
 * this tree adds only the type check around them. The lists are declared leaf-first because object
 * properties initialise in order and each parent references its children.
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
import cz.alvivel.ivysilani.graphql.type.FlatGenre
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.RelatedShows
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages

public object RelatedShowFindQuerySelections {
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
   * Unlike the recently-watched query, flat genres here also read a non-null `id` besides the
   * title.
   */
  private val __flatGenres: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * `__typename` is requested next to the fragment so the object's type can be compared with
   * `possibleTypes`. The fragment's selections apply only on a match, here only for `CardLabels`,
   * the same type the field is declared with.
   */
  private val __cardLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CardLabels",
      possibleTypes = listOf("CardLabels")
    )
    .selections(CardLabelFragmentSelections.__root)
    .build()
  )

  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "images",
      type = ShowImages.type.notNull()
    )
    .selections(__images)
    .build(),
    CompiledField.Builder(
      name = "flatGenres",
      type = FlatGenre.type.notNull().list()
    )
    .selections(__flatGenres)
    .build(),
    CompiledField.Builder(
      name = "cardLabels",
      type = CardLabels.type.notNull()
    )
    .selections(__cardLabels)
    .build()
  )

  /**
   * The `items` list may be null, but each entry is a non-null show.
   */
  private val __relatedShowFind: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "items",
      type = Show.type.notNull().list()
    )
    .selections(__items)
    .build()
  )

  /**
   * The `id` argument takes its value from the variable named `showId`, so the argument and
   * variable names differ here. `limit` and `offset` match their variables.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "relatedShowFind",
      type = RelatedShows.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("showId")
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
    .selections(__relatedShowFind)
    .build()
  )
}
