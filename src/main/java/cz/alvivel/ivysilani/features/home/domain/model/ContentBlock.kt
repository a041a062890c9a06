/*
 * Models one homepage content block: its heading, a card format and a disabled flag, plus a bundle
 * of card items. The items form a closed hierarchy of episode and show cards that share the same
 * properties, so code can read id, show, genres, labels and playability without knowing the kind.
 * A when over the two subclasses is exhaustive. The block's kind is parsed from an API string into
 * Type.
 */
package cz.alvivel.ivysilani.features.home.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.CardFormat
import cz.alvivel.ivysilani.shared.core.domain.model.CardGenre
import cz.alvivel.ivysilani.shared.core.domain.model.CardLabels
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId

data class ContentBlock(
    val id: String,
    val title: String,
    val subtitle: String?,
    val type: Type,
    val cardFormat: CardFormat,
    val isDisabled: Boolean,
    val assets: HomepageBlockAssets,
) {
    /**
     * itemCount is stored apart from the list and nothing here ties it to assets.size, so the two
     * may differ.
     */
    data class HomepageBlockAssets(
        val itemCount: Int,
        val assets: List<HomepageBlockAsset>,
    )

    sealed class HomepageBlockAsset {
        abstract val id: String
        abstract val showId: ShowId
        abstract val genres: List<CardGenre>
        abstract val title: String
        abstract val showTitle: String?
        abstract val previewImage: String?
        abstract val cardLabels: CardLabels
        abstract val isPlayable: Boolean

        /**
         * episodeId is nullable, so callers must handle an episode card that carries none.
         */
        data class EpisodeCard(
            override val id: String,
            override val showId: ShowId,
            override val genres: List<CardGenre>,
            override val title: String,
            override val showTitle: String?,
            override val previewImage: String?,
            override val cardLabels: CardLabels,
            override val isPlayable: Boolean,
            val episodeId: EpisodeId?,
            val isMovie: Boolean,
        ) : HomepageBlockAsset()

        data class ShowCard(
            override val id: String,
            override val showId: ShowId,
            override val genres: List<CardGenre>,
            override val title: String,
            override val previewImage: String?,
            override val cardLabels: CardLabels,
            override val isPlayable: Boolean,
        ) : HomepageBlockAsset() {
            // A show card has no separate show title; its own title is the show's.
            override val showTitle: String? = null
        }
    }

    enum class Type {
        SHOW, MEDIUM, UNKNOWN;

        companion object {
            /**
             * Matching is exact and case-sensitive: "show" gives SHOW, but "Show" or any unlisted
             * string falls to UNKNOWN instead of throwing.
             */
            fun fromApiString(apiString: String): Type {
                return when (apiString) {
                    "show" -> SHOW
                    "medium" -> MEDIUM
                    else -> UNKNOWN
                }
            }
        }
    }
}
