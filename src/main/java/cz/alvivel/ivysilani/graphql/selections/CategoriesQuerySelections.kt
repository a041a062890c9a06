/*
 * Mirrors a categories query as nested selection lists. The root field takes a deviceType variable
 * and returns category entries. Each entry has a categoryId list, a title and child entries that
 * select the same two leaf fields. Inner lists are declared first and referenced by the outer
 * ones.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.MenuItemCategory
import cz.alvivel.ivysilani.graphql.type.MenuSubItemCategory

object CategoriesQuerySelections {
  /**
   * Leaf fields for each child; categoryId is [String!], a list that may itself be null but whose
   * elements may not.
   */
  private val children: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "categoryId",
            type = GraphQLString.type.notNull().list()
          )
          .build(),
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type.notNull()
          )
          .build()
      )

  /**
   * Must come after children: object properties initialize in textual order, so referring to a
   * list declared further down would capture null.
   */
  private val menuOnlyCategories: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "categoryId",
            type = GraphQLString.type.notNull().list()
          )
          .build(),
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "children",
            type = MenuSubItemCategory.type.notNull().list()
          )
          .selections(children)
          .build()
      )

  /**
   * [MenuItemCategory!]!: both the list and each of its entries are required.
   */
  val __root: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "menuOnlyCategories",
            type = MenuItemCategory.type.notNull().list().notNull()
          )
          .arguments(
            listOf(
              CompiledArgument.Builder(
                  name = "deviceType",
                  value = CompiledVariable("deviceType")
                  )
                  .build()
            )
          )
          .selections(menuOnlyCategories)
          .build()
      )
}
