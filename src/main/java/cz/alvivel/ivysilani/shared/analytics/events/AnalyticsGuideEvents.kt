/*
 * Turns a TV guide ProgramEntry at a zero-based list index into analytics events: a click event
 * wrapping guide metadata, and a view interaction event whose item metadata also carries show
 * details.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.shared.analytics.model.ContentMetadata
import cz.alvivel.ivysilani.shared.analytics.model.GuideMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ItemMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata

fun ProgramEntry.toGuideItemClickEvent(index: Int): GuideItemClickEvent {
    // The id prefers the episode id over the show id, and position is one-based, so index 0
    // reports 1.
    val metadata = GuideMetadata(
        itemMetadata = ItemMetadata(
            false,
            content = ContentMetadata(
                id = episodeId?.value ?: showId?.value,
                position = index + 1,
                title = title,
            )
        )
    )

    return GuideItemClickEvent(metadata)
}

fun ProgramEntry.toGuideItemViewEvent(index: Int): ItemInteractionEvent {
    // Type is show whenever a show id exists, even when an episode id is also set.
    val itemMetadata = ItemMetadata(
        false,
        content = ContentMetadata(
            id = episodeId?.value ?: showId?.value,
            false,
            title = title,
            type = if (showId != null) "show" else "video",
            position = index + 1,
            show = ContentMetadata.Show(
                id = showId?.value,
                title = showTitle,
            ),
        )
    )

    return ItemInteractionEvent(
        itemMetadata = itemMetadata,
        listMetadata = ListMetadata(),
        type = ItemInteractionType.VIEW,
    )
}
