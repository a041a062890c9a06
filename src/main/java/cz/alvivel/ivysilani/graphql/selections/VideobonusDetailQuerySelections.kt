/*
 * Describes, as Apollo compiled selection trees, which fields the videobonusDetail query asks for
 * and how they nest. The public __root field takes its id and showId arguments from operation
 * variables and uses __videobonusDetail as its selection set. That set nests __show, which in turn
 * nests __images and __flatGenres. It also nests __cardLabels, which adds __typename and the
 * shared CardLabelFragmentSelections fragment. The lists are declared leaf-first because object
 * properties are initialized in textual order, so each nested list must exist before the list that
 * embeds it.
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
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages
import cz.alvivel.ivysilani.graphql.type.Videobonus

object VideobonusDetailQuerySelections {
  /**
   * Selects the nullable card string from show images. Its width argument comes from the cardWidth
   * variable, the same one that sizes imageUrl, so a single variable value sets both image widths.
   */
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
   * Each genre contributes only its non-null title.
   */
  private val __flatGenres: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
      )
      .build()
  )

  /**
   * The flatGenres type is FlatGenre.notNull().list(), so the list itself may be null while every
   * entry in it is non-null. Images, by contrast, is a required object.
   */
  private val __show: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "sidp",
          type = GraphQLString.type.notNull()
      )
      .build(),
      CompiledField.Builder(
          name = "programmeId",
          type = GraphQLString.type.notNull()
      )
      .build(),
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
      )
      .build(),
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
      .build()
  )

  /**
   * __typename is requested next to the fragment so the response can be matched against the
   * CardLabels type condition. Because possibleTypes holds only CardLabels, the fragment applies
   * whenever the typename is CardLabels.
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
   * bonusId, title, show and cardLabels are declared non-null. Description, durationInSeconds,
   * imageUrl, idec and index are nullable and may come back absent.
   */
  private val __videobonusDetail: List<CompiledSelection> = listOf(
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
          name = "idec",
          type = GraphQLString.type
      )
      .build(),
      CompiledField.Builder(
          name = "index",
          type = GraphQLString.type
      )
      .build(),
      CompiledField.Builder(
          name = "cardLabels",
          type = CardLabels.type.notNull()
      )
      .selections(__cardLabels)
      .build()
  )

  /**
   * This is the only public entry point. The id and showId arguments are bound to variables of the
   * same names, so the operation must supply both, together with cardWidth used deeper in the
   * tree.
   */
  val __root: List<CompiledSelection> = listOf(
      CompiledField.Builder(
          name = "videobonusDetail",
          type = Videobonus.type.notNull()
      )
      .arguments(listOf(
        CompiledArgument.Builder(
            name = "id",
            value = CompiledVariable("id")
        ).build(),
        CompiledArgument.Builder(
            name = "showId",
            value = CompiledVariable("showId")
        ).build()
      ))
      .selections(__videobonusDetail)
      .build()
  )
}
