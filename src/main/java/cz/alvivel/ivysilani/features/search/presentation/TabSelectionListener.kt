/*
 * Handles a tab switch by writing the chosen page index into the shared Compose state that drives
 * the tabs, then logging a search view event to analytics.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.compose.runtime.MutableState
import cz.alvivel.ivysilani.shared.analytics.events.SearchViewEvent
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

internal class TabSelectionListener(
    private val tabIndex: MutableState<Int>,
    private val analyticsService: AnalyticsService,
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        tabIndex.value = page
        // The same page metadata is logged whichever tab was picked, since the index is not passed
        // to analytics.
        analyticsService.logViewEvent(SearchViewEvent(PageMetadata("Vyhledávání", "Search")), true)
    }
}
