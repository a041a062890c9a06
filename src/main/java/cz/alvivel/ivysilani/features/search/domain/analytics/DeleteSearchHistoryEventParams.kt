/*
 * Builds the fixed analytics parameters for a click in a dialog that clears search history. Every
 * call returns the same three entries.
 */
package cz.alvivel.ivysilani.features.search.domain.analytics

import cz.alvivel.ivysilani.shared.analytics.events.GeneralCustomEventParams

class DeleteSearchHistoryEventParams : GeneralCustomEventParams {
    override fun toAnalyticsParameters(): Map<String, String> {
        return mapOf(
            "custom_param1" to "click",
            "custom_param2" to "dialog",
            "custom_param4" to "Vymazat historii hledání",
        )
    }
}
