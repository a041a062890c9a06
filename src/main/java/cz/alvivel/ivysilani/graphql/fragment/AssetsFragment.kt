/*
 * Holds one GraphQL fragment's data as immutable values: a total count and an optional list of
 * items, each of which may carry show-card or episode-card fields, with genres and labels wrapping
 * other fragment types.
 */
package cz.alvivel.ivysilani.graphql.fragment

import com.apollographql.apollo3.api.Fragment

data class AssetsFragment(
    val totalCount: Int,
    val items: List<Item>?,
) : Fragment.Data {
  /**
   * Both card fields are nullable, so callers must null-check each one and may use __typename to
   * tell items apart.
   */
  data class Item(
      val __typename: String,
      val onShowCard: OnShowCard?,
      val onEpisodeCard: OnEpisodeCard?,
  )

  data class OnShowCard(
      val id: String,
      val sidp: String,
      val genres: List<Genre>?,
      val title: String,
      val imageUrl: String?,
      val playable: Boolean?,
      val cardLabels: CardLabels,
  )

  data class Genre(
      val __typename: String,
      val genreFragment: GenreFragment,
  )

  data class CardLabels(
      val __typename: String,
      val cardLabelFragment: CardLabelFragment,
  )

  data class OnEpisodeCard(
      val id: String,
      val sidp: String,
      val idec: String?,
      val genres: List<Genre1>?,
      val programmeType: String,
      val title: String,
      val showTitle: String?,
      val previewImage: String?,
      val playable: Boolean?,
      val cardLabels: CardLabels1,
  )

  /**
   * Same fields as Genre but a separate type, so episode-card genres need mapping before use where
   * Genre is expected.
   */
  data class Genre1(
      val __typename: String,
      val genreFragment: GenreFragment,
  )

  data class CardLabels1(
      val __typename: String,
      val cardLabelFragment: CardLabelFragment,
  )
}
