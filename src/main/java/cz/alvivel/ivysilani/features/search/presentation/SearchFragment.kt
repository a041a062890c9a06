/*
 * Hosts the search screen by rendering SearchContent with the view model and a SearchNavigation
 * object that turns list callbacks into analytics events and navigation. Clicks on shows and
 * episodes first log a CLICK interaction and then navigate. Views log a VIEW interaction, and show
 * views are logged only once per id through the view model's recordedImpressions set. Every
 * interaction event carries the tab's localized title and the keyword read from screenStateStream
 * at the moment it is logged.
 */
package cz.alvivel.ivysilani.features.search.presentation

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.SearchViewEvent
import cz.alvivel.ivysilani.shared.analytics.events.toItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.ktx.setFragmentResultListenerToOpenShowDetail
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.androidx.viewmodel.scope.emptyState

class SearchFragment : BaseFragment() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this relies on every access coming from a single
     * thread.
     */
    private val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getStateViewModel(state = emptyState())
    }

    override fun onStart() {
        super.onStart()

        setFragmentResultListenerToOpenShowDetail()
    }

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        SearchContent(
            viewModel = viewModel,
            windowSize = windowSizeClass,
            searchNavigation = object : SearchNavigation {
                override fun onNavigateBack() {
                    findNavController().navigateUp()
                }

                override fun onShowView(showItem: ShowOrEpisodeListItem, index: Int) {
                    // recordedImpressions lives in the view model, so it outlasts recomposition
                    // and each show id is logged once. Episode views have no such check and log on
                    // every call.
                    if (viewModel.recordedImpressions.contains(showItem.id)) return

                    viewModel.recordedImpressions.add(showItem.id)
                    logItemInteractionEvent(
                        item = showItem,
                        listTitleResId = R.string.search_shows_tab,
                        index = index,
                        interactionType = ItemInteractionType.VIEW,
                    )
                }

                override fun onShowClick(showItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        item = showItem,
                        listTitleResId = R.string.search_shows_tab,
                        index = index,
                        interactionType = ItemInteractionType.CLICK,
                    )
                    // Navigation comes after logging, so the event still reads the keyword shown
                    // on this screen.
                    findNavController().navigate(
                        SearchFragmentDirections.toShowFragment(
                            // The list item carries no programme id; the show screen takes it from
                            // the show it loads.
                            ShowId(sidp = showItem.showId, programmeId = ""),
                        ),
                    )
                }

                override fun onEpisodeClick(episodeItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        item = episodeItem,
                        listTitleResId = R.string.search_episodes_tab,
                        index = index,
                        interactionType = ItemInteractionType.CLICK,
                    )
                    // For episodes the item id is the episode id when the card has one, and
                    // otherwise the card id (see EpisodeCard.toListItem).
                    findNavController().navigate(
                        SearchFragmentDirections.toEpisodeFragment(
                            EpisodeId(episodeItem.id),
                            null,
                            null,
                        ),
                    )
                }

                override fun onEpisodeView(episodeItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        item = episodeItem,
                        listTitleResId = R.string.search_episodes_tab,
                        index = index,
                        interactionType = ItemInteractionType.VIEW,
                    )
                }
            },
            analyticsService = analyticsService,
        )
    }

    /**
     * The page metadata is fixed and does not depend on the keyword or the window size.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent {
        return SearchViewEvent(
            pageMetadata = PageMetadata(
                title = "Vyhledávání",
                type = "Search",
            ),
        )
    }

    private fun logItemInteractionEvent(
        item: ShowOrEpisodeListItem,
        @StringRes listTitleResId: Int,
        index: Int,
        interactionType: ItemInteractionType,
    ) {
        // The keyword is read when the event is logged, not when the results were loaded. If the
        // user has edited the text since then, the event gets the new text.
        val searchTerm = viewModel.screenStateStream.value.keyword
        // copy replaces whatever listMetadata and extras the mapping set. Example: a click on the
        // third episode gives position 2, the episodes-tab title, list position 1 and search_term
        // set to the current keyword. The list position is 1 for both tabs.
        val event = item.toItemInteractionEvent(
            position = index,
            interactionType = interactionType,
        ).copy(
            listMetadata = ListMetadata(
                title = getString(listTitleResId),
                position = 1,
            ),
            extras = mapOf(
                "search_term" to searchTerm,
            ),
        )
        analyticsService.logEvent(event)
    }
}
