/*
 * Describes the homepage hero query as nested Apollo CompiledSelection lists: homepageConfig for a
 * deviceType, its optional hero, and under hero one inline fragment for each concrete type (Show,
 * MediumMeta or LiveBroadcastItem), each with its own field set. Any one response fills at most
 * one of these branches, picked by the __typename selected alongside them. The lists are declared
 * leaf first, because the object's properties initialise in order and a list that nests another
 * must come after it. Numbered names such as __actionButton1 keep apart selections that share a
 * field name but sit at different paths.
 */
package cz.alvivel.ivysilani.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import cz.alvivel.ivysilani.graphql.fragment.selections.HeroShowImagesFragmentSelections
import cz.alvivel.ivysilani.graphql.type.ActionButtonHomepage
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.HeroDesign
import cz.alvivel.ivysilani.graphql.type.HeroImages
import cz.alvivel.ivysilani.graphql.type.HomepageConfig
import cz.alvivel.ivysilani.graphql.type.HomepageHeroAsset
import cz.alvivel.ivysilani.graphql.type.HomepageHeroBroadcast
import cz.alvivel.ivysilani.graphql.type.HomepageHeroEpisode
import cz.alvivel.ivysilani.graphql.type.HomepageHeroProgramme
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages
import cz.alvivel.ivysilani.graphql.type.ShowImagesConfig

object HomepageHeroQuerySelections {
  /**
   * Action button fields for the Show branch. The text field's argument is named short but reads
   * the shortText variable, so the query must declare shortText. That same variable also feeds the
   * buttons in the other two branches.
   */
  private val __actionButton: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "action",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "icon",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "short",
        value = CompiledVariable("shortText")
      ).build()
    ))
    .build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * A programme's hero carries only the action button; design, title and the other hero fields are
   * read only in the live broadcast branch.
   */
  private val __homepageHero: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "actionButton",
      type = ActionButtonHomepage.type
    )
    .selections(__actionButton)
    .build(),
  )

  /**
   * Only the colour theme is read. Both the theme and the colorConfig field that holds it are
   * nullable.
   */
  private val __colorConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "theme",
      type = GraphQLString.type
    ).build(),
  )

  /**
   * Show images are read through HeroShowImagesFragmentSelections, and __typename is selected so
   * that the fragment applies only when the runtime type is ShowImages.
   */
  private val __images: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShowImages",
      possibleTypes = listOf("ShowImages")
    )
    .selections(HeroShowImagesFragmentSelections.__root)
    .build(),
  )

  /**
   * Fields read when hero is a Show: its ids, title, type and playability, the programme's hero
   * button, the optional short description and colour config, and the required images.
   */
  private val __onShow: List<CompiledSelection> = listOf(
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
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "homepageHero",
      type = HomepageHeroProgramme.type.notNull()
    )
    .selections(__homepageHero)
    .build(),
    CompiledField.Builder(
      name = "shortDescription",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "showType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorConfig",
      type = ShowImagesConfig.type
    )
    .selections(__colorConfig)
    .build(),
    CompiledField.Builder(
      name = "images",
      type = ShowImages.type.notNull()
    )
    .selections(__images)
    .build(),
  )

  /**
   * Same field set as __actionButton, repeated for the MediumMeta path; editing one copy leaves
   * the other branches unchanged.
   */
  private val __actionButton1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "action",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "icon",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "short",
        value = CompiledVariable("shortText")
      ).build()
    ))
    .build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * An episode's hero also carries only the action button.
   */
  private val __homepageHero1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "actionButton",
      type = ActionButtonHomepage.type
    )
    .selections(__actionButton1)
    .build(),
  )

  /**
   * Colour theme for the show reached from a MediumMeta, with the same shape as __colorConfig.
   */
  private val __colorConfig1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "theme",
      type = GraphQLString.type
    ).build(),
  )

  /**
   * Images for the show reached from a MediumMeta, using the same fragment as __images.
   */
  private val __images1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ShowImages",
      possibleTypes = listOf("ShowImages")
    )
    .selections(HeroShowImagesFragmentSelections.__root)
    .build(),
  )

  /**
   * The show reached from a MediumMeta. It reads the same fields as the Show branch except
   * isPlayable and homepageHero, which the MediumMeta branch reads at its own level.
   */
  private val __show: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "programmeId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "sidp",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "showType",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "shortDescription",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorConfig",
      type = ShowImagesConfig.type
    )
    .selections(__colorConfig1)
    .build(),
    CompiledField.Builder(
      name = "images",
      type = ShowImages.type.notNull()
    )
    .selections(__images1)
    .build(),
  )

  /**
   * Fields read when hero is a MediumMeta: its id, its playability, an optional play text, its
   * hero button, and the required show beneath it.
   */
  private val __onMediumMeta: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "playText",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "homepageHero",
      type = HomepageHeroEpisode.type.notNull()
    )
    .selections(__homepageHero1)
    .build(),
    CompiledField.Builder(
      name = "show",
      type = Show.type.notNull()
    )
    .selections(__show)
    .build(),
  )

  /**
   * Button fields for the live broadcast branch, identical to the other two copies and also
   * reading shortText.
   */
  private val __actionButton2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "action",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "icon",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "short",
        value = CompiledVariable("shortText")
      ).build()
    ))
    .build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Three required image strings. mobile and tablet both take their width from the single
   * imageWidth variable, while desktop takes no width argument, so one variable value sizes two of
   * the three.
   */
  private val __images2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "desktop",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mobile",
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = CompiledVariable("imageWidth")
      ).build()
    ))
    .build(),
    CompiledField.Builder(
      name = "tablet",
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = CompiledVariable("imageWidth")
      ).build()
    ))
    .build(),
  )

  /**
   * Design of a broadcast hero, with a required theme and required images. The design field itself
   * is nullable, so both can be absent together.
   */
  private val __design: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "theme",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "images",
      type = HeroImages.type.notNull()
    )
    .selections(__images2)
    .build(),
  )

  /**
   * Broadcast hero. Unlike the other two branches, it also reads design, description, logo and a
   * required title.
   */
  private val __homepageHero2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "actionButton",
      type = ActionButtonHomepage.type
    )
    .selections(__actionButton2)
    .build(),
    CompiledField.Builder(
      name = "design",
      type = HeroDesign.type
    )
    .selections(__design)
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "logo",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Fields read when hero is a LiveBroadcastItem. Here idec is nullable while encoder is required.
   */
  private val __onLiveBroadcastItem: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isPlayable",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "idec",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "encoder",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "homepageHero",
      type = HomepageHeroBroadcast.type.notNull()
    )
    .selections(__homepageHero2)
    .build(),
  )

  /**
   * Each fragment lists exactly one possible type, so at most one of them applies to a given
   * response, chosen by __typename. A hero of any other type yields only __typename.
   */
  private val __hero: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Show",
      possibleTypes = listOf("Show")
    )
    .selections(__onShow)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "MediumMeta",
      possibleTypes = listOf("MediumMeta")
    )
    .selections(__onMediumMeta)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "LiveBroadcastItem",
      possibleTypes = listOf("LiveBroadcastItem")
    )
    .selections(__onLiveBroadcastItem)
    .build(),
  )

  /**
   * hero is nullable, so a config without a hero still parses, just with no branch data.
   */
  private val __homepageConfig: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hero",
      type = HomepageHeroAsset.type
    )
    .selections(__hero)
    .build(),
  )

  /**
   * Root of the tree. deviceType is the only argument at this level; together with shortText and
   * imageWidth further down, the tree reads three variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "homepageConfig",
      type = HomepageConfig.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        name = "deviceType",
        value = CompiledVariable("deviceType")
      ).build()
    ))
    .selections(__homepageConfig)
    .build(),
  )
}
