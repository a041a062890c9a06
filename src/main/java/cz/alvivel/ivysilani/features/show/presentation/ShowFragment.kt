/*
 * Shows the detail screen for one show: Compose content from ShowContent is driven by a
 * ShowViewModel keyed by the show id in the navigation arguments. Each user action arrives through
 * a ShowScreenNavigation object, which the fragment answers by navigating or opening a share
 * chooser. Analytics are logged along the way: a page view for each distinct loaded show, click
 * events for list items, and view impressions deduplicated through the view model's
 * recordedImpressions set. Episode, related-show and bonus lists all report through one helper
 * that tags each event with that list's localized title.
 */
package cz.alvivel.ivysilani.features.show.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.show.domain.model.Show
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.ShareShowEvent
import cz.alvivel.ivysilani.shared.analytics.events.ShowViewEvent
import cz.alvivel.ivysilani.shared.analytics.events.toItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.BonusId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.LiveStreamId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowType
import cz.alvivel.ivysilani.shared.core.ktx.setFragmentResultListenerToOpenShowDetail
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

class ShowFragment : BaseFragment() {

    private val args: ShowFragmentArgs by navArgs()
    /**
     * The factory reads args.showId, so navigation arguments must be present when the view model
     * is first accessed; keeping recordedImpressions in the view model lets it outlive the
     * fragment's view.
     */
    private val viewModel: ShowViewModel by stateViewModel {
        parametersOf(args.showId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs only while the view is resumed and is cancelled with the view lifecycle,
        // so page views are not logged for a screen that is off-screen.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val screenStateStream = viewModel.screenStateStream
            // Logs a page view once for every distinct loaded show
            val shows = flow {
                // States whose show data is still null, such as loading or error states, emit
                // nothing, so no page view is logged before a show is available.
                screenStateStream.collect { screenState ->
                    val show = screenState.show.data
                    if (show != null) {
                        emit(show)
                    }
                }
            }.distinctUntilChanged()
            shows.collect { show -> analyticsService.logViewEvent(getAnalyticsViewEvent(show), true) }
        }
    }

    override fun onStart() {
        super.onStart()

        // Registered on every start with the current show id, so the listener is in place whenever
        // this screen becomes visible again.
        setFragmentResultListenerToOpenShowDetail(args.showId)
    }

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        ShowContent(
            viewModel = viewModel,
            windowSize = windowSizeClass,
            showScreenNavigation = object : ShowScreenNavigation {
                override fun onNavigateBackClick() {
                    findNavController().navigateUp()
                }

                override fun onShareClick(shareText: String) {
                    analyticsService.logEvent(ShareShowEvent())

                    // A plain-text ACTION_SEND carrying the share text is wrapped in a chooser
                    // with no title, so the user picks the target app each time.
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareText)
                        type = "text/plain"
                    }

                    val sendIntent = Intent.createChooser(shareIntent, null)
                    requireContext().startActivity(sendIntent)
                }

                override fun onEpisodeItemClick(episodeItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        episodeItem,
                        listTitleResId = R.string.show_tab_episodes,
                        index,
                        ItemInteractionType.CLICK
                    )
                    // Opens the episode screen with the item's id as the episode, no bonus id, and
                    // a show id built from the item's showId.
                    findNavController().navigate(
                        ShowFragmentDirections.toEpisodeFragment(
                            EpisodeId(episodeItem.id),
                            null,
                            ShowId(episodeItem.showId, "TODO")
                        )
                    )
                }

                override fun onEpisodeItemView(episodeItem: ShowOrEpisodeListItem, index: Int) {
                    // The first view of an id adds it and logs; later views return early.
                    // Episodes, related shows and bonuses share this one set, so an id seen in two
                    // lists logs only once.
                    if (viewModel.recordedImpressions.contains(episodeItem.id)) {
                        return
                    } else {
                        viewModel.recordedImpressions.add(episodeItem.id)
                    }
                    logItemInteractionEvent(episodeItem, R.string.show_tab_episodes, index, ItemInteractionType.VIEW)
                }

                override fun onShowItemClick(showId: ShowId) {
                    // Opens another instance of this screen for the chosen show, pushed onto the
                    // back stack.
                    findNavController().navigate(ShowFragmentDirections.toShowFragment(showId))
                }

                override fun onShowItemClick(showItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(showItem, R.string.show_tab_related, index, ItemInteractionType.CLICK)
                    // Logs the click first, then reuses the ShowId overload for navigation.
                    onShowItemClick(ShowId(showItem.id, "TODO"))
                }

                override fun onShowItemView(showItem: ShowOrEpisodeListItem, index: Int) {
                    if (viewModel.recordedImpressions.contains(showItem.id)) {
                        return
                    } else {
                        viewModel.recordedImpressions.add(showItem.id)
                    }
                    logItemInteractionEvent(showItem, R.string.show_tab_related, index, ItemInteractionType.VIEW)
                }

                // Playing goes to the episode screen with only the episode id set.
                override fun onPlayClick(episodeId: EpisodeId) {
                    findNavController().navigate(
                        ShowFragmentDirections.toEpisodeFragment(
                            episodeId, null, null
                        )
                    )
                }

                override fun onLivePlayClick(
                    liveStreamId: LiveStreamId,
                    playbackMetadata: PlaybackMetadata
                ) {
                    // Live streams reuse the episode destination by wrapping the stream id's value
                    // as an EpisodeId.
                    findNavController().navigate(
                        ShowFragmentDirections.toEpisodeFragment(
                            EpisodeId(liveStreamId.value),
                            null,
                            null
                        )
                    )
                }

                override fun onVideoBonusItemClick(bonusItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        bonusItem,
                        listTitleResId = R.string.show_tab_bonuses,
                        index,
                        ItemInteractionType.CLICK
                    )
                    // Bonuses are opened with no episode id, the bonus id, and the current
                    // screen's show id from args.
                    findNavController().navigate(
                        ShowFragmentDirections.toEpisodeFragment(
                            null,
                            BonusId(bonusItem.id),
                            args.showId
                        )
                    )
                }

                override fun onVideoBonusItemView(bonusItem: ShowOrEpisodeListItem, index: Int) {
                    // Same shared-set deduplication as episode and related-show impressions.
                    if (viewModel.recordedImpressions.contains(bonusItem.id)) {
                        return
                    } else {
                        viewModel.recordedImpressions.add(bonusItem.id)
                    }
                    logItemInteractionEvent(bonusItem, R.string.show_tab_bonuses, index, ItemInteractionType.VIEW)
                }
            }
        )
    }

    /**
     * A MOVIE maps to the page type "Show - Movie" and any other type to "Show - Summary"; both
     * the content id and the nested show id are the show id value.
     */
    private fun getAnalyticsViewEvent(show: Show): AnalyticsEvent =
        ShowViewEvent(
            PageMetadata(
                title = show.title,
                type = if (show.type == ShowType.MOVIE) "Show - Movie" else "Show - Summary",
                content = PageMetadata.Content(
                    id = show.showId.value,
                    show = PageMetadata.Content.Show(show.showId.value, show.title)
                )
            )
        )

    private fun logItemInteractionEvent(
        item: ShowOrEpisodeListItem,
        listTitleResId: Int,
        index: Int,
        interactionType: ItemInteractionType
    ) {
        // The base event from the item and index has its listMetadata replaced with the resolved
        // list title; getString needs the fragment attached to a context.
        val itemInteractionEvent = item.toItemInteractionEvent(index, interactionType)
            .copy(listMetadata = ListMetadata(title = getString(listTitleResId)))
        analyticsService.logEvent(itemInteractionEvent)
    }
}
