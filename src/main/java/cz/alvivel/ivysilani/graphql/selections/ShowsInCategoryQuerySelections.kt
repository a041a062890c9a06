/*
 * Describes, as a tree of CompiledSelection values, which fields the shows-in-category query
 * requests: showFindByGenre, then its items, then each item's images, flatGenres and cardLabels.
 * Each private list holds the selections of one nested object and is attached to its parent
 * through selections(), ending in __root, the only public member. Arguments are bound by name to
 * operation variables through CompiledVariable, so their values come from the variables sent with
 * the query, not from this code. Kotlin initializes an object's properties in the order they are
 * written, so each child list must stay above the parent that refers to it, or the parent would
 * capture null.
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
import cz.alvivel.ivysilani.graphql.fragment.selections.HeroShowImagesFragmentSelections
import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.FlatGenre
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages
import cz.alvivel.ivysilani.graphql.type.ShowsList

/**
 * Holds only immutable lists built once when the object is first accessed, so the same instances
 * are shared by every use of the query.
 */
public object ShowsInCategoryQuerySelections {
  /**
   * __typename is selected next to the ShowImages fragment so the concrete type of the object is
   * known. The fields from HeroShowImagesFragmentSelections apply only when that type matches the
   * type condition, and possibleTypes names ShowImages as the single type that does.
   */
  private val __images: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShowImages",
      possibleTypes = listOf("ShowImages")
    ).selections(
      selections = HeroShowImagesFragmentSelections.__root
    ).build()
  )

  /**
   * Both genre fields are non-null strings, so a genre entry without an id or title does not fit
   * this shape.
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
   * Same pattern as __images: __typename decides whether the CardLabelFragmentSelections fields
   * apply, and CardLabels is the only possible type.
   */
  private val __cardLabels: List<CompiledSelection> = listOf(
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
   * Fields of one show. flatGenres reuses the categoryId variable for its exceptCategoryId
   * argument, so one variable value is sent to both that argument and the root field's categoryId.
   * Its type FlatGenre.type.notNull().list() is a list that may itself be null but holds no null
   * entries.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sidp",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "programmeId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "images",
      type = ShowImages.type.notNull()
    ).selections(__images).build(),
    CompiledField.Builder(
      name = "flatGenres",
      type = FlatGenre.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "exceptCategoryId",
        value = CompiledVariable("categoryId")
      ).build()
    ))
    .selections(__flatGenres).build(),
    CompiledField.Builder(
      name = "cardLabels",
      type = CardLabels.type.notNull()
    ).selections(__cardLabels).build()
  )

  /**
   * items has the same wrapping as flatGenres: a nullable list of non-null Show objects, each read
   * with __items.
   */
  private val __showFindByGenre: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "items",
      type = Show.type.notNull().list()
    ).selections(__items).build()
  )

  /**
   * Five arguments, each bound to the variable of the same name. No defaults are set here, so
   * limit, offset, order and orderBy reach the server exactly as the caller supplies them.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "showFindByGenre",
      type = ShowsList.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "categoryId",
        value = CompiledVariable("categoryId")
      ).build(),
      CompiledArgument.Builder(
        name = "limit",
        value = CompiledVariable("limit")
      ).build(),
      CompiledArgument.Builder(
        name = "offset",
        value = CompiledVariable("offset")
      ).build(),
      CompiledArgument.Builder(
        name = "order",
        value = CompiledVariable("order")
      ).build(),
      CompiledArgument.Builder(
        name = "orderBy",
        value = CompiledVariable("orderBy")
      ).build()
    ))
    .selections(__showFindByGenre).build()
  )
}
