/*
 * Hosts the category detail Compose screen and reports its analytics. While resumed it collects
 * the view model's category flow and logs a menu click and then a listing view for each emitted
 * category. Card clicks log a CLICK event and navigate to the show screen. Card views log a VIEW
 * event at most once per item id, using the view model's set. The level 2 title comes from the
 * given subcategory or, failing that, from an "all" string sized for tablet or phone.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.ListingViewEvent
import cz.alvivel.ivysilani.shared.analytics.events.MenuClickEvent
import cz.alvivel.ivysilani.shared.analytics.events.toItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.MenuMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.parameter.parametersOf

class CategoryDetailFragment : BaseFragment() {
    private val args: CategoryDetailFragmentArgs by navArgs()
    /**
     * The view model receives the navigation argument's category as a parameter and starts from an
     * empty saved state.
     */
    private val viewModel: CategoryDetailViewModel by stateViewModel(
        state = emptyState(),
        parameters = { parametersOf(args.category) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection is suspended while the fragment is not resumed, so events are only logged
        // when the screen is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.categoryStateFlow.collect { category ->
                analyticsService.logEvent(getMenuClickEvent(category))
                analyticsService.logEvent(getAnalyticsViewEvent(category))
            }
        }
    }

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        CategoryDetailContent(
            viewModel = viewModel,
            windowSize = windowSizeClass,
            categoryDetailNavigation =
                object : CategoryDetailNavigation {
                    override fun onNavigateBackClick() {
                        findNavController().navigateUp()
                    }

                    override fun onShowCardClick(
                        show: ShowOrEpisodeListItem,
                        index: Int,
                    ) {
                        logItemInteractionEvent(show, index, ItemInteractionType.CLICK)

                        findNavController().navigate(
                            CategoryDetailFragmentDirections.toShowFragment(
                                // The list item carries no programme id; the show screen takes it
                                // from the show it loads.
                                ShowId(show.showId, programmeId = ""),
                            ),
                        )
                    }

                    override fun onShowCardView(
                        show: ShowOrEpisodeListItem,
                        index: Int,
                    ) {
                        // An id already in the set is skipped, so a card that recomposes or
                        // scrolls back into view is not counted again.
                        if (show.id in viewModel.recordedImpressions) {
                            return
                        }

                        viewModel.recordedImpressions.add(show.id)
                        logItemInteractionEvent(show, index, ItemInteractionType.VIEW)
                    }
                },
        )
    }

    /**
     * Uses the view model's current category, while the collector in onCreate passes each category
     * as it is emitted.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent = getAnalyticsViewEvent(viewModel.currentCategory)

    private fun getAnalyticsViewEvent(category: Category?): AnalyticsEvent =
        ListingViewEvent(
            pageMetadata =
                PageMetadata(
                    title = args.category.title,
                    type = "Listing",
                    category =
                        listOf(
                            args.category.title,
                            getLevel2CategoryTitle(category),
                        ).filterNotNull().joinToString(","),
                ),
        )

    /**
     * A non-null category with null subcategories returns its own title, and one with an empty
     * list returns null. A null category, or one with subcategories, returns the "all" string: the
     * long form on a tablet, the short form otherwise, including when there is no context.
     */
    private fun getLevel2CategoryTitle(category: Category?): String? {
        if (category != null && category.subcategories.isNullOrEmpty()) {
            return if (category.subcategories == null) category.title else null
        } else {
            return getString(
                if (context?.isTablet() == true) {
                    R.string.categories_subcategories_all_long
                } else {
                    R.string.categories_subcategories_all_short
                },
            )
        }
    }

    private fun getMenuClickEvent(category: Category?): AnalyticsEvent =
        MenuClickEvent(
            menuMetadata = MenuMetadata(
                type = "product",
                id = category?.id?.value ?: args.category.id.value,
                level1 = args.category.title,
                level2 = getLevel2CategoryTitle(category),
            ),
        )

    private fun logItemInteractionEvent(
        item: ShowOrEpisodeListItem,
        index: Int,
        type: ItemInteractionType,
    ) {
        val currentCategory = viewModel.currentCategory
        // Starts from the generic item event and replaces only its list metadata with the current
        // category's details.
        val analyticsEvent = item.toItemInteractionEvent(index, type)
        val updatedEvent =
            analyticsEvent
                .copy(
                    listMetadata =
                        ListMetadata(
                            id = currentCategory?.id?.value,
                            title = currentCategory?.title,
                            position = viewModel.screenStateStream.value.category.subcategories?.indexOf(
                                currentCategory,
                            ),
                        ),
                )

        analyticsService.logEvent(updatedEvent)
    }
}
