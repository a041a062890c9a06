/*
 * Shows one homepage block as a full-screen Compose grid and connects the screen's callbacks to
 * navigation and analytics. Koin builds the view model from the block id, title and subtitle in
 * the navigation arguments. FragmentContent passes that view model to HomeBlockDetailScreen with
 * an anonymous HomeBlockDetailNavigation. A click logs a CLICK event and then opens a show or
 * episode screen. An item view logs a VIEW event at most once per asset id. Both event types are
 * tagged with this block's id and title.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock.HomepageBlockAsset
import cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.model.toListItem
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.ListingViewEvent
import cz.alvivel.ivysilani.shared.analytics.events.toItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.ktx.setFragmentResultListenerToOpenShowDetail
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

class HomeBlockDetailFragment : BaseFragment() {

    private val args by navArgs<HomeBlockDetailFragmentArgs>()

    /**
     * navArgs is read lazily, so the view model is first built with this destination's block id,
     * title and subtitle.
     */
    private val viewModel: HomeBlockDetailViewModel by viewModel {
        parametersOf(args.homepageBlockId, args.title, args.subtitle)
    }

    override fun onStart() {
        super.onStart()

        setFragmentResultListenerToOpenShowDetail()
    }

    @OptIn(ExperimentalAnimationApi::class, ExperimentalFoundationApi::class)
    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        HomeBlockDetailScreen(viewModel, windowSizeClass, object : HomeBlockDetailNavigation {
            override fun onNavigateBack() {
                findNavController().navigateUp()
            }

            override fun onAssetSelected(asset: HomepageBlockAsset, index: Int) {
                logItemInteractionEvent(asset, index, ItemInteractionType.CLICK)
                navigateToAssetDetail(asset)
            }

            override fun onAssetView(asset: HomepageBlockAsset, index: Int) {
                // The id set lives in the view model, so an asset is logged as viewed only once
                // per view model. Scrolling the asset back into view later, or recreating the
                // fragment, does not log it again.
                if (viewModel.recordedImpressions.contains(asset.id)) return
                viewModel.recordedImpressions.add(asset.id)
                logItemInteractionEvent(asset, index, ItemInteractionType.VIEW)
            }
        })
    }

    /**
     * A ShowCard opens the show screen by its showId. An EpisodeCard opens the show screen or the
     * episode screen, depending on isMovie.
     */
    private fun navigateToAssetDetail(asset: HomepageBlockAsset) {
        when (asset) {
            is HomepageBlockAsset.ShowCard -> {
                findNavController().navigate(HomeBlockDetailFragmentDirections.toShowFragment(asset.showId))
            }
            is HomepageBlockAsset.EpisodeCard -> {
                // Movies open the show screen by showId, even though they arrive as episode cards.
                if (asset.isMovie) {
                    findNavController().navigate(
                        HomeBlockDetailFragmentDirections.toShowFragment(
                            asset.showId
                        )
                    )
                } else {
                    // If an episode card has no episodeId, the click still logs its CLICK event
                    // but navigates nowhere.
                    asset.episodeId?.let {
                        findNavController().navigate(
                            HomeBlockDetailFragmentDirections.toEpisodeFragment(
                                it,
                                null,
                                null
                            )
                        )
                    }
                }
            }
        }
    }

    private fun logItemInteractionEvent(
        asset: HomepageBlockAsset,
        index: Int,
        interactionType: ItemInteractionType
    ) {
        // The list metadata from the mapped item is replaced with this block's id and title. The
        // block is the only list on the screen, so its position is always 1.
        val event: ItemInteractionEvent = asset.toListItem().toItemInteractionEvent(
            position = index,
            interactionType = interactionType
        ).copy(
            listMetadata = ListMetadata(
                id = args.homepageBlockId,
                title = args.title,
                position = 1
            )
        )
        analyticsService.logEvent(event)
    }

    /**
     * Describes this screen as a listing page titled with the block title and with no category.
     */
    override fun getAnalyticsViewEvent(): AnalyticsEvent {
        return ListingViewEvent(
            pageMetadata = PageMetadata(
                title = args.title,
                type = "Listing",
                category = null
            )
        )
    }
}
