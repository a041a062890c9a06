/*
 * Describes a click on or view of a list item by merging item metadata, list metadata and extras
 * into one parameter map. Three extension builders turn list items, favorite shows and watched
 * entries into such events.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ItemMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.favorites.domain.model.FavoriteShow
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

/**
 * The event name follows the interaction type: CLICK gives item_click and any other type gives
 * item_view.
 */
data class ItemInteractionEvent(
    val itemMetadata: ItemMetadata,
    val listMetadata: ListMetadata,
    val type: ItemInteractionType,
    val extras: Map<String, String> = emptyMap(),
) : AnalyticsEvent(
    name = if (type == ItemInteractionType.CLICK) "item_click" else "item_view",
    interaction = true,
) {

    /**
     * Maps merge left to right and later values win, so list metadata overrides item metadata on a
     * shared key and extras override both; with no extras only the two metadata maps remain.
     */
    override fun getCustomParameters(): Map<String, String> =
        itemMetadata.toAnalyticsParameters() +
            listMetadata.toAnalyticsParameters() +
            extras
}

/**
 * Builds a click or view event for a show or episode list item. The personalized and live flags are
 * always false, and the list metadata is left at its defaults.
 */
fun ShowOrEpisodeListItem.toItemInteractionEvent(
    position: Int? = null,
    interactionType: ItemInteractionType,
): ItemInteractionEvent {
    return ItemInteractionEvent(
        itemMetadata = ItemMetadata(
            isPersonalized = false,
            content = ContentMetadata(
                id = id,
                isLive = false,
                title = title,
                type = when (type) {
                    // Only SHOW is reported as a show; every other item type is reported as video.
                    ShowOrEpisodeListItem.Type.SHOW -> "show"
                    else -> "video"
                },
                position = position,
                show = ContentMetadata.Show(
                    id = showId,
                    title = showTitle,
                )
            )
        ),
        listMetadata = ListMetadata(),
        type = interactionType,
    )
}

/**
 * Builds the event for a favorite show, which is always typed as a show; its own id and title fill
 * both the content and the parent show fields.
 */
fun FavoriteShow.toItemInteractionEvent(
    position: Int? = null,
    interactionType: ItemInteractionType,
): ItemInteractionEvent {
    return ItemInteractionEvent(
        itemMetadata = ItemMetadata(
            isPersonalized = false,
            content = ContentMetadata(
                id = id.value,
                isLive = false,
                title = title,
                type = "show",
                position = position,
                show = ContentMetadata.Show(
                    id = id.value,
                    title = title,
                )
            )
        ),
        listMetadata = ListMetadata(),
        type = interactionType,
    )
}

/**
 * Builds the event for watched content: an episode is typed video and anything else show, and the
 * parent show comes from showId and showTitle rather than the item's own id.
 */
fun WatchedContent.toItemInteractionEvent(
    position: Int? = null,
    interactionType: ItemInteractionType,
): ItemInteractionEvent {
    return ItemInteractionEvent(
        itemMetadata = ItemMetadata(
            isPersonalized = false,
            content = ContentMetadata(
                id = id.value,
                isLive = false,
                title = title,
                type = if (isEpisode) "video" else "show",
                position = position,
                show = ContentMetadata.Show(
                    id = showId.value,
                    title = showTitle,
                )
            )
        ),
        listMetadata = ListMetadata(),
        type = interactionType,
    )
}
