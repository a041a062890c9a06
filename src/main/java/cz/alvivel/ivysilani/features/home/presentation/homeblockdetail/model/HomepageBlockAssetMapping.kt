/*
 * Converts a homepage block asset into the shared show-or-episode list item, choosing the id, show
 * title and item type by whether the asset is a show card or an episode card.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.model

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

/**
 * An episode card without an episode id falls back to its own id; a show card reuses its own title
 * as the show title, while an episode card uses showTitle.
 */
fun ContentBlock.HomepageBlockAsset.toListItem(): ShowOrEpisodeListItem {
    return ShowOrEpisodeListItem(
        when (this) {
            is ContentBlock.HomepageBlockAsset.ShowCard -> this.showId.value
            is ContentBlock.HomepageBlockAsset.EpisodeCard -> this.episodeId?.value ?: this.id
        },
        this.title,
        this.showId.value,
        this.title.takeIf { this is ContentBlock.HomepageBlockAsset.ShowCard } ?: this.showTitle,
        false,
        null,
        this.previewImage,
        null,
        null,
        null,
        this.genres.map { it.title },
        null,
        cardLabels,
        when (this) {
            is ContentBlock.HomepageBlockAsset.ShowCard -> ShowOrEpisodeListItem.Type.SHOW
            is ContentBlock.HomepageBlockAsset.EpisodeCard -> ShowOrEpisodeListItem.Type.EPISODE
        },
    )
}
