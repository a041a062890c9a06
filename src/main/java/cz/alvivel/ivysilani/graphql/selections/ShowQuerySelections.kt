/*
 * Describes, as Apollo compiled selections, the response shape of the single-show query: a root
 * field show, looked up through the id variable, with the full detail set for one show. The nested
 * lists cover the action button, seasons, hero images through a fragment, the colour theme,
 * countries, rating labels, a two-level genre tree, flat genres and video bonuses. Each video
 * bonus in turn repeats a reduced show selection. The builder chain on each type sets nullability,
 * which decides whether a missing value is allowed. As with any Kotlin object, properties
 * initialize in textual order, so each list sits above every list that uses it.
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
import cz.alvivel.ivysilani.graphql.type.ActionButton
import cz.alvivel.ivysilani.graphql.type.CardLabels
import cz.alvivel.ivysilani.graphql.type.Country
import cz.alvivel.ivysilani.graphql.type.FlatGenre
import cz.alvivel.ivysilani.graphql.type.Genre
import cz.alvivel.ivysilani.graphql.type.GraphQLBoolean
import cz.alvivel.ivysilani.graphql.type.GraphQLID
import cz.alvivel.ivysilani.graphql.type.GraphQLInt
import cz.alvivel.ivysilani.graphql.type.GraphQLString
import cz.alvivel.ivysilani.graphql.type.RatingLabel
import cz.alvivel.ivysilani.graphql.type.Season
import cz.alvivel.ivysilani.graphql.type.Show
import cz.alvivel.ivysilani.graphql.type.ShowImages
import cz.alvivel.ivysilani.graphql.type.ShowImagesConfig
import cz.alvivel.ivysilani.graphql.type.Videobonus

/**
 * Every member is an immutable list; __root is the only entry point.
 */
public object ShowQuerySelections {
  /**
   * The optional call-to-action button. The show field selects it without notNull, so a show may
   * have none. action, text and type are non-null when the button exists. text takes its short
   * argument from the shortText variable, which no other field in this object uses, so the
   * operation must declare it for this field.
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
        ).arguments(listOf(
      CompiledArgument.Builder(name = "short", value = CompiledVariable("shortText")).build()
    )).build(),
      CompiledField.Builder(
          name = "type",
          type = GraphQLString.type.notNull()
        ).build()
  )

  /**
   * Season entries carry an id typed as String, not ID. The seasons list itself may be null, but
   * its entries may not.
   */
  private val __seasons: List<CompiledSelection> = listOf(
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
   * The images object is read through a ShowImages fragment: __typename is checked against the
   * type condition, and the fields of HeroShowImagesFragmentSelections.__root are then merged into
   * that object.
   */
  private val __images: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledFragment.Builder(
        typeCondition = "ShowImages",
        possibleTypes = listOf("ShowImages")
      ).selections(HeroShowImagesFragmentSelections.__root
    ).build()
  )

  /**
   * Both the colorConfig object and its theme may be null, so a show with no colour setting yields
   * null at either level.
   */
  private val __colorConfig: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "theme",
          type = GraphQLString.type
        ).build()
  )

  /**
   * Each country of origin gives only a non-null title; the list may be null.
   */
  private val __countriesOfOrigin: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build()
  )

  /**
   * Rating labels require both text and icon, so an entry missing either does not match these
   * types.
   */
  private val __labels: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "text",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "icon",
          type = GraphQLString.type.notNull()
        ).build()
  )

  /**
   * Leaf level of the genre tree: children carry only a title and select no further children.
   */
  private val __children: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build()
  )

  /**
   * Top-level genres select a title and a non-null list of non-null child genres. The tree stops
   * two levels deep, because __children selects no deeper field.
   */
  private val __genres: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "children",
          type = Genre.type.notNull().list().notNull()
        ).selections(__children
    ).build()
  )

  /**
   * Flat genres give only titles, without the parent-child nesting of __genres.
   */
  private val __flatGenres: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build()
  )

  /**
   * Reduced show selection used only inside each video bonus: programmeId, sidp and title, all
   * non-null. It is separate from __show, so the same show can appear in one response under two
   * different field sets.
   */
  private val __show1: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "programmeId",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "sidp",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build()
  )

  /**
   * Labels on video bonus cards use the same typename check and merge in
   * CardLabelFragmentSelections.__root.
   */
  private val __cardLabels: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "__typename",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledFragment.Builder(
        typeCondition = "CardLabels",
        possibleTypes = listOf("CardLabels")
      ).selections(CardLabelFragmentSelections.__root
    ).build()
  )

  /**
   * One video bonus: bonusId is a non-null ID and title is non-null, while description,
   * durationInSeconds and imageUrl may be null. Unlike the search cards, imageUrl takes no width
   * argument here. show is non-null and selects only the fields in __show1.
   */
  private val __videobonuses: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "bonusId",
          type = GraphQLID.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "title",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "description",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "durationInSeconds",
          type = GraphQLInt.type
        ).build(),
      CompiledField.Builder(
          name = "imageUrl",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "show",
          type = Show.type.notNull()
        ).selections(__show1
    ).build(),
      CompiledField.Builder(
          name = "cardLabels",
          type = CardLabels.type.notNull()
        ).selections(__cardLabels
    ).build()
  )

  /**
   * Full show detail. programmeId, sidp, idec, title, showType, slug and images are non-null, as
   * are the booleans isPlayable and displayOnlyPlayableEpisodes. The descriptive strings,
   * colorConfig, defaultSort and playabilityError may be null. Every list field here is nullable
   * as a whole but holds only non-null entries.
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
          name = "idec",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "actionButton",
          type = ActionButton.type
        ).selections(__actionButton
    ).build(),
      CompiledField.Builder(
          name = "isPlayable",
          type = GraphQLBoolean.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "seasons",
          type = Season.type.notNull().list()
        ).selections(__seasons
    ).build(),
      CompiledField.Builder(
          name = "title",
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
          name = "creators",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "images",
          type = ShowImages.type.notNull()
        ).selections(__images
    ).build(),
      CompiledField.Builder(
          name = "colorConfig",
          type = ShowImagesConfig.type
        ).selections(__colorConfig
    ).build(),
      CompiledField.Builder(
          name = "year",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "countriesOfOrigin",
          type = Country.type.notNull().list()
        ).selections(__countriesOfOrigin
    ).build(),
      CompiledField.Builder(
          name = "labels",
          type = RatingLabel.type.notNull().list()
        ).selections(__labels
    ).build(),
      CompiledField.Builder(
          name = "genres",
          type = Genre.type.notNull().list()
        ).selections(__genres
    ).build(),
      CompiledField.Builder(
          name = "flatGenres",
          type = FlatGenre.type.notNull().list()
        ).selections(__flatGenres
    ).build(),
      CompiledField.Builder(
          name = "defaultSort",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "playabilityError",
          type = GraphQLString.type
        ).build(),
      CompiledField.Builder(
          name = "slug",
          type = GraphQLString.type.notNull()
        ).build(),
      CompiledField.Builder(
          name = "videobonuses",
          type = Videobonus.type.notNull().list()
        ).selections(__videobonuses
    ).build(),
      CompiledField.Builder(
          name = "displayOnlyPlayableEpisodes",
          type = GraphQLBoolean.type.notNull()
        ).build()
  )

  /**
   * The root show field is looked up by the single argument id, bound to the variable id, and its
   * result is required to be non-null.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
          name = "show",
          type = Show.type.notNull()
        ).arguments(listOf(
      CompiledArgument.Builder(name = "id", value = CompiledVariable("id")).build()
    )).selections(__show
    ).build()
  )
}
