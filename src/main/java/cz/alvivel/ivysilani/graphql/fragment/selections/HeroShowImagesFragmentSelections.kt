/*
 * Selects a show's image set: optional logos, a width-sized card image, a placeholder and an
 * optional hero object. The hero object's three variants come from the private hero list declared
 * above __root.
 */
package cz.alvivel.ivysilani.graphql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.HeroImages

object HeroShowImagesFragmentSelections {
  /**
   * When a hero object is present, its desktop, mobile and tablet URLs are all notNull, though
   * hero itself may be null.
   */
  private val hero: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "desktop",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mobile",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tablet",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * card takes its width from imageWidth, not cardWidth, so any query using this fragment must
   * declare imageWidth.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "logo",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "logoInverted",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "card",
      type = GraphQLString.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "width",
          value = CompiledVariable("imageWidth")
        ).build()
      )
    ).build(),
    CompiledField.Builder(
      name = "hero",
      type = HeroImages.type
    ).selections(
      selections = hero
    ).build(),
    CompiledField.Builder(
      name = "placeholder",
      type = GraphQLString.type
    ).build()
  )
}
