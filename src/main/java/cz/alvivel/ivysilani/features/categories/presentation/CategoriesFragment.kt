/*
 * Hosts the Compose categories screen and turns its callbacks into navigation and analytics.
 * FragmentContent hands the view model and an anonymous CategoriesNavigation to CategoriesContent.
 * A card click logs a CLICK interaction and opens the show screen, a card view logs a VIEW
 * interaction, and picking a category opens its detail screen. Each item event is tagged with the
 * localized categories title, the same string used as the page name of the listing view event.
 */
package cz.alvivel.ivysilani.features.categories.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.ListingViewEvent
import cz.alvivel.ivysilani.shared.analytics.events.toItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class CategoriesFragment : BaseFragment() {

    /**
     * Resolved through Koin's stateViewModel delegate; besides the screen data it keeps the record
     * of which show impressions were already logged.
     */
    private val viewModel: CategoriesViewModel by stateViewModel()

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        CategoriesContent(
            viewModel = viewModel,
            windowSize = windowSizeClass,
            categoriesNavigation = object : CategoriesNavigation {
                override fun onShowCardClick(show: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(show, index, ItemInteractionType.CLICK)
                    findNavController().navigate(
                        // The list item carries no programme id; the show screen takes it from
                        // the show it loads.
                        CategoriesFragmentDirections.toShowFragment(ShowId(show.showId, programmeId = ""))
                    )
                }

                // Each show's impression is logged only once.
                override fun onShowCardView(show: ShowOrEpisodeListItem, index: Int) {
                    // The record lives on the view model, not in this fragment, so repeated view
                    // callbacks from recomposition do not log the same item twice; it is keyed by
                    // the item's id, not by the showId used for navigation.
                    if (viewModel.recordedImpressions.contains(show.id)) return
                    viewModel.recordedImpressions.add(show.id)
                    logItemInteractionEvent(show, index, ItemInteractionType.VIEW)
                }

                override fun onCategorySelected(category: Category) {
                    findNavController().navigate(
                        CategoriesFragmentDirections.toCategoryDetailFragment(category)
                    )
                }
            }
        )
    }

    /**
     * Page name is the localized categories string and the page type is "Listing"; the third
     * argument is left null.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent =
        ListingViewEvent(PageMetadata(getString(R.string.nav_categories), "Listing", null))

    /**
     * Builds the shared item interaction event from the item with index as its position, then
     * copies it with list metadata replaced by the categories title, so clicks and views report
     * the same list.
     */
    private fun logItemInteractionEvent(show: ShowOrEpisodeListItem, index: Int, interactionType: ItemInteractionType) {
        val event = show.toItemInteractionEvent(
            position = index,
            interactionType = interactionType
        ).copy(
            listMetadata = ListMetadata(title = getString(R.string.nav_categories))
        )
        analyticsService.logEvent(event)
    }
}
