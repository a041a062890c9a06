/*
 * Describes the homepage block query as nested Apollo CompiledSelection lists. homepageBlock is
 * chosen by deviceType and id, its assets are paged by limit and offset, and the asset fields come
 * from the shared AssetsFragmentSelections tree. Each CompiledVariable names an operation variable
 * that is looked up when the query runs, so these names must match the variables the query
 * declares. The lists are declared leaf first, since the object initialises its properties in
 * order.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.fragment.selections.AssetsFragmentSelections
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.HomepageBlock
import cz.alvivel.ivysilani.graphql.type.HomepageBlockAssets

object HomepageBlockQuerySelections {
  /**
   * __typename is selected beside the fragment so the runtime type can be checked against the type
   * condition. The fragment's fields apply only when that type is HomepageBlockAssets.
   */
  private val __assets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "HomepageBlockAssets",
      possibleTypes = listOf("HomepageBlockAssets")
    )
    .selections(AssetsFragmentSelections.__root)
    .build(),
  )

  /**
   * limit and offset are both bound to variables rather than fixed values, so this one compiled
   * tree serves every page of assets.
   */
  private val __homepageBlock: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assets",
      type = HomepageBlockAssets.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "limit",
        value = CompiledVariable("limit")
      ).build(),
      CompiledArgument.Builder(
        name = "offset",
        value = CompiledVariable("offset")
      ).build()
    ))
    .selections(__assets)
    .build(),
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "homepageBlock",
      type = HomepageBlock.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "deviceType",
        value = CompiledVariable("deviceType")
      ).build(),
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    ))
    .selections(__homepageBlock)
    .build(),
  )
}
