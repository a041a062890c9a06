package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.analytics.model.MenuMetadata
import cz.alvivel.ivysilani.shared.analytics.model.toAnalyticsParameters

/**
 * Event for when a menu is clicked in the navigation.
 *
 * @param menuMetadata menu metadata
 */
data class MenuClickEvent(
    val menuMetadata: MenuMetadata,
) : AnalyticsEvent(
    name = "menu_click",
    interaction = true,
) {
    override fun getCustomParameters(): Map<String, String> {
        // The parameters are exactly the menu metadata, with nothing added for the click.
        return menuMetadata.toAnalyticsParameters()
    }
}
