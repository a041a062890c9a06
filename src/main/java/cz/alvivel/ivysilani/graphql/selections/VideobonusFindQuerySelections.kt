/*
 * Builds the compiled selection tree for the paginated videobonusFindV2 query. It takes
 * exceptBonusId, limit, offset and showId as arguments and reads back only the items list. Each
 * item repeats most of the detail query's fields but carries a smaller show selection, with no
 * images or genres, and no idec or index. As in the detail selections, nested lists are declared
 * before the lists that embed them, because of object initialization order.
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
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.Videobonus
import cz.alvivel.ivysilani.graphql.type.VideobonusPaginated

object VideobonusFindQuerySelections {
  /**
   * Only the three non-null identifying strings of the show are fetched here.
   */
  private val __show: List<CompiledSelection> = listOf(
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
      .build()
  )

  /**
   * __typename lets the client check the CardLabels type condition before applying the shared
   * label fragment.
   */
  private val __cardLabels: List<CompiledSelection> = listOf(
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
   * Per-item fields; imageUrl takes its width argument from the cardWidth variable, so that
   * variable must also be supplied.
   */
  private val __items: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "bonusId",
          type = GraphQLID.type.notNull()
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
          name = "durationInSeconds",
          type = GraphQLInt.type
      )
      .build(),
      CompiledField.Builder(
          name = "imageUrl",
          type = GraphQLString.type
      )
      .arguments(listOf(
        CompiledArgument.Builder(
            name = "width",
            value = CompiledVariable("cardWidth")
        ).build()
      ))
      .build(),
      CompiledField.Builder(
          name = "show",
          type = Show.type.notNull()
      )
      .selections(__show)
      .build(),
      CompiledField.Builder(
          name = "cardLabels",
          type = CardLabels.type.notNull()
      )
      .selections(__cardLabels)
      .build()
  )

  /**
   * Only items is read from the paginated wrapper. The list may be null, but its entries are
   * non-null Videobonus objects.
   */
  private val __videobonusFindV2: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "items",
          type = Videobonus.type.notNull().list()
      )
      .selections(__items)
      .build()
  )

  /**
   * All four arguments are passed straight through from variables of the same names, so limit and
   * offset reach the server exactly as the operation's variables hold them.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "videobonusFindV2",
          type = VideobonusPaginated.type.notNull()
      )
      .arguments(listOf(
        CompiledArgument.Builder(
            name = "exceptBonusId",
            value = CompiledVariable("exceptBonusId")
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
            name = "showId",
            value = CompiledVariable("showId")
        ).build()
      ))
      .selections(__videobonusFindV2)
      .build()
  )
}
