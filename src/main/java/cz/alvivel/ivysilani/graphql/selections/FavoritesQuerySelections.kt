/*
 * Mirrors a query for the current user's favourite shows. The root me field leads to a favorites
 * list paged by limit and offset variables, which returns a total count and one entry per show.
 * Each show selects identifiers, title, genres, a card image sized by cardWidth, a playability
 * flag and card labels. Unlike the episode query, the label fields are listed inline rather than
 * through a shared fragment, so no __typename is selected anywhere here.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.FlatGenre
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages
import cz.alvivel.ivysilani.graphql.type.ShowsList
import cz.alvivel.ivysilani.graphql.type.User

object FavoritesQuerySelections {
  /**
   * flatGenres is [FlatGenre!]; each genre entry needs both id and title.
   */
  private val flatGenres: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "id",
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
   * Same shape as the episode query's image selection: the card width is bound to the cardWidth
   * variable.
   */
  private val images: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "card",
            type = GraphQLString.type
          )
          .arguments(
            listOf(
              CompiledArgument.Builder(
                  name = "width",
                  value = CompiledVariable("cardWidth")
                  )
                  .build()
            )
          )
          .build()
      )

  /**
   * Five positional label slots, each a nullable String, so any subset can be absent while the
   * CardLabels object itself is non-null.
   */
  private val cardLabels: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "bottomLeft",
            type = GraphQLString.type
          )
          .build(),
        CompiledField.Builder(
            name = "bottomRight",
            type = GraphQLString.type
          )
          .build(),
        CompiledField.Builder(
            name = "center",
            type = GraphQLString.type
          )
          .build(),
        CompiledField.Builder(
            name = "topLeft",
            type = GraphQLString.type
          )
          .build(),
        CompiledField.Builder(
            name = "topRight",
            type = GraphQLString.type
          )
          .build()
      )

  /**
   * Three separate identifiers are selected per show (sidp, programmeId and idec), all non-null.
   * programmeId is the same name the add-favorite mutation takes as its variable.
   */
  private val items: List<CompiledSelection> =
      listOf(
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
            name = "idec",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "flatGenres",
            type = FlatGenre.type.notNull().list()
          )
          .selections(flatGenres)
          .build(),
        CompiledField.Builder(
            name = "images",
            type = ShowImages.type.notNull()
          )
          .selections(images)
          .build(),
        CompiledField.Builder(
            name = "isPlayable",
            type = GraphQLBoolean.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "cardLabels",
            type = CardLabels.type.notNull()
          )
          .selections(cardLabels)
          .build()
      )

  /**
   * totalCount is a required Int returned next to items, which is a nullable list of non-null Show
   * entries.
   */
  private val favorites: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "totalCount",
            type = GraphQLInt.type.notNull()
          )
          .build(),
        CompiledField.Builder(
            name = "items",
            type = Show.type.notNull().list()
          )
          .selections(items)
          .build()
      )

  /**
   * The paging variables attach to favorites, not to me, which takes no arguments.
   */
  private val me: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "favorites",
            type = ShowsList.type.notNull()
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
          .selections(favorites)
          .build()
      )

  /**
   * me is the only root field; everything selected hangs beneath it through the lists above, which
   * must be initialized before this line.
   */
  val __root: List<CompiledSelection> =
      listOf(
        CompiledField.Builder(
            name = "me",
            type = User.type.notNull()
          )
          .selections(me)
          .build()
      )
}
