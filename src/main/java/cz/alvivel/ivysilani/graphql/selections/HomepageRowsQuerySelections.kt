/*
 * Describes, as a tree of Apollo compiled selections, the response shape of the homepage rows
 * query: a non-null homepageConfig chosen by the deviceType variable, its rows paged by the limit
 * and offset variables, and each row's scalar fields and assets, which reuse
 * AssetsFragmentSelections. Each private list is the child selection set of one field one level
 * up, and only __root is public. Object properties initialize in declaration order, so every child
 * list sits above the list that references it.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.fragment.selections.AssetsFragmentSelections
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.HomepageBlock
import cz.alvivel.ivysilani.graphql.type.HomepageBlockAssets
import cz.alvivel.ivysilani.graphql.type.HomepageConfig

public object HomepageRowsQuerySelections {
  /**
   * __typename is always requested so the runtime can tell whether the fragment applies; the
   * fragment's fields from AssetsFragmentSelections are used only when __typename equals
   * "HomepageBlockAssets", the one possible type listed.
   */
  private val assets: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "HomepageBlockAssets",
      possibleTypes = listOf("HomepageBlockAssets")
    )
    .selections(
      selections = AssetsFragmentSelections.__root
    )
    .build()
  )

  private val rows: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "subtitle",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "cardFormat",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "disabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "assets",
      type = HomepageBlockAssets.type.notNull()
    )
    .selections(
      selections = assets
    )
    .build()
  )

  /**
   * rows is typed [HomepageBlock!], so the list itself may be null but no entry in it may be;
   * limit and offset are taken from the operation's variables when it runs, not fixed here.
   */
  private val homepageConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "rows",
      type = HomepageBlock.type.notNull().list()
    )
    .arguments(
      listOf(
        CompiledArgument.Builder(
          name = "limit",
          value = CompiledVariable("limit")
        )
        .build(),
        CompiledArgument.Builder(
          name = "offset",
          value = CompiledVariable("offset")
        )
        .build()
      )
    )
    .selections(
      selections = rows
    )
    .build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "homepageConfig",
      type = HomepageConfig.type.notNull()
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
    .selections(
      selections = homepageConfig
    )
    .build()
  )
}
