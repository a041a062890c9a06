package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.ItemMetadata
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

/**
 * Any type other than CLICK is sent as "item_view". Interaction is always true, even for views.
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
     * Later maps win key clashes: extras override list keys, which override item keys.
     */
    override fun getCustomParameters(): Map<String, String> =
        itemMetadata.toAnalyticsParameters() +
            listMetadata.toAnalyticsParameters() +
            extras
}
