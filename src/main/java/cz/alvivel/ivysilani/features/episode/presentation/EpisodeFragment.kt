/*
 * Shows one episode or video bonus as Compose content inside a fragment, and turns the screen's
 * user actions into navigation, playback, audio and analytics. The EpisodeViewModel is created
 * from the navigation arguments, and the MainViewModel is shared with the hosting activity; both
 * go to EpisodeContent together with a callback object. While the view is resumed, each newly
 * loaded distinct episode produces one page-view event. Most list callbacks first log an item
 * interaction, then navigate, launch the fullscreen player through MainActivity's launcher, or
 * hand an input to MainActivity's audio widget.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.episode.domain.model.VideoIndex
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeUi
import cz.alvivel.ivysilani.features.episode.presentation.model.toListItem
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackType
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
import cz.alvivel.ivysilani.shared.core.ktx.OPEN_SHOW_REQUEST_KEY
import cz.alvivel.ivysilani.shared.core.ktx.SHOW_ID_KEY
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.player.domain.model.VideoId
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import cz.alvivel.ivysilani.shared.player.presentation.VideoInput
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.scope.emptyState
import org.koin.core.parameter.parametersOf

class EpisodeFragment : BaseFragment() {

    private val args: EpisodeFragmentArgs by navArgs()

    /**
     * The parameter lambda runs only when the view model is first created, so the navigation
     * arguments are read at that point; later accesses reuse the same instance.
     */
    private val viewModel: EpisodeViewModel by stateViewModel(
        state = emptyState()
    ) {
        parametersOf(EpisodeViewModel.InputData(args.episodeId, args.bonusId, args.showId))
    }

    /**
     * Scoped to the hosting activity, so this is the same MainViewModel instance other fragments
     * of that activity get.
     */
    private val mainViewModel: MainViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle: collection suspends while the fragment is below RESUMED and
        // is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            with(viewModel) {
                // States whose episode data is still null are dropped, and distinctUntilChanged
                // keeps a state change that leaves the episode data equal from logging a second
                // view. That memory belongs to this collector only, so a recreated view starts
                // with a fresh comparison.
                screenStateStream.mapNotNull { it.episode.data }
                    .distinctUntilChanged()
                    .collect {
                        analyticsService.logViewEvent(it.getAnalyticsViewEvent(), true)
                    }
            }
        }
    }

    @Composable
    override fun FragmentContent(windowSizeClass: WindowSize) {
        // All user interaction from the composable comes back through the EpisodeScreenNavigation
        // object below; the fragment itself holds no UI state.
        EpisodeContent(
            mainViewModel,
            viewModel,
            windowSizeClass,
            object : EpisodeScreenNavigation {
                override fun onNavigateBack() {
                    findNavController().navigateUp()
                }

                // The click is logged under the related-shows list title before control passes to
                // the ShowId overload, which leaves the screen.
                override fun onShowItemClick(showItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        showItem,
                        R.string.episode_tab_related_shows,
                        index,
                        ItemInteractionType.CLICK,
                    )
                    val showId = ShowId(showItem.id, "TODO")
                    onShowItemClick(showId)
                }

                // The show id is published as a fragment result under OPEN_SHOW_REQUEST_KEY and
                // the screen then navigates up, so a listener registered for that key on the
                // previous destination receives it. The result is set first so it is already
                // stored when that destination's listener starts.
                override fun onShowItemClick(showId: ShowId) {
                    setFragmentResult(
                        OPEN_SHOW_REQUEST_KEY,
                        bundleOf(SHOW_ID_KEY to showId),
                    )
                    findNavController().navigateUp()
                }

                // recordedImpressions is one set shared by the show, episode, bonus and index
                // callbacks. If id "A" scrolls into view twice, the first call adds it and logs
                // VIEW, and the second finds it and logs nothing. An id already seen in one list
                // also suppresses a VIEW for the same id in another list. Clicks are never
                // deduplicated.
                override fun onShowItemView(showItem: ShowOrEpisodeListItem, index: Int) {
                    if (!viewModel.recordedImpressions.contains(showItem.id)) {
                        viewModel.recordedImpressions += showItem.id
                        logItemInteractionEvent(
                            showItem,
                            R.string.episode_tab_related_shows,
                            index,
                            ItemInteractionType.VIEW
                        )
                    }
                }

                override fun onEpisodeItemClick(episodeItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        episodeItem,
                        R.string.episode_tab_related_episodes,
                        index,
                        ItemInteractionType.CLICK
                    )
                    // Unlike a show click, a related episode is not navigated to; the view model
                    // is asked to open it.
                    viewModel.openEpisode(EpisodeId(episodeItem.id))
                }

                override fun onEpisodeItemView(episodeItem: ShowOrEpisodeListItem, index: Int) {
                    if (!viewModel.recordedImpressions.contains(episodeItem.id)) {
                        viewModel.recordedImpressions += episodeItem.id
                        logItemInteractionEvent(
                            episodeItem,
                            R.string.episode_tab_related_episodes,
                            index,
                            ItemInteractionType.VIEW
                        )
                    }
                }

                override fun onVideoBonusItemClick(bonusItem: ShowOrEpisodeListItem, index: Int) {
                    logItemInteractionEvent(
                        bonusItem,
                        R.string.episode_tab_bonuses,
                        index,
                        ItemInteractionType.CLICK
                    )
                    viewModel.openVideoBonus(BonusId(bonusItem.id))
                }

                override fun onVideoBonusItemView(bonusItem: ShowOrEpisodeListItem, index: Int) {
                    if (!viewModel.recordedImpressions.contains(bonusItem.id)) {
                        viewModel.recordedImpressions += bonusItem.id
                        logItemInteractionEvent(
                            bonusItem,
                            R.string.episode_tab_bonuses,
                            index,
                            ItemInteractionType.VIEW
                        )
                    }
                }

                // Opens the in-app web view with the localized GDPR title and the URL supplied by
                // the composable.
                override fun onGDPRClick(url: String) {
                    val action = EpisodeFragmentDirections.toWebViewFragment(
                        getString(R.string.report_issue_agreement_gdpr_title),
                        url,
                    )
                    findNavController().navigate(action)
                }

                // The hard cast throws ClassCastException if the fragment is hosted by any other
                // activity; the audio callbacks use as? and do nothing in that case.
                override fun onPlayClick(episodeId: EpisodeId) {
                    CtPlayerFullscreenActivity.launch(
                        (activity as MainActivity).videoActivityLauncher,
                        requireContext(),
                        episodeId
                    )
                }

                // Live playback also carries the playback metadata and is always launched as
                // PlaybackType.VIDEO.
                override fun onLivePlayClick(
                    liveStreamId: LiveStreamId,
                    playbackMetadata: PlaybackMetadata
                ) {
                    CtPlayerFullscreenActivity.launch(
                        (activity as MainActivity).videoActivityLauncher,
                        requireContext(),
                        liveStreamId,
                        playbackMetadata,
                        PlaybackType.VIDEO
                    )
                }

                override fun onPlayClick(bonusId: BonusId, showId: ShowId) {
                    CtPlayerFullscreenActivity.launch(
                        (activity as MainActivity).videoActivityLauncher,
                        requireContext(),
                        bonusId,
                        showId
                    )
                }

                // The raw episode id value is wrapped as an external VOD media video id for the
                // audio widget.
                override fun onAudioClick(episodeId: EpisodeId) {
                    (activity as? MainActivity)?.insertAudioWidget(
                        VideoInput.VodMediaExternalVideoInput(VideoId.VodMediaExternalVideoId(episodeId.value))
                    )
                }

                // A bonus needs its show id as well, so both raw values go into the bonus video
                // input.
                override fun onAudioClick(bonusId: BonusId, showId: ShowId) {
                    (activity as? MainActivity)?.insertAudioWidget(
                        VideoInput.VodBonusVideoInput(
                            VideoId.VodBonusVideoId(bonusId.value),
                            showId.value
                        )
                    )
                }

                override fun onLiveAudioClick(
                    liveStreamId: LiveStreamId,
                    playbackMetadata: PlaybackMetadata
                ) {
                    (activity as? MainActivity)?.insertAudioWidget(
                        VideoInput.LiveStreamVideoInput(VideoId.LiveVideoId(liveStreamId.value))
                    )
                }

                // The episode id may be null and is passed unchanged to the report-issue
                // destination.
                override fun onReportIssueClick(episodeId: EpisodeId?) {
                    val action = EpisodeFragmentDirections.toReportEpisodeIssueFragment(episodeId)
                    findNavController().navigate(action)
                }

                override fun onShareClick(shareText: String) {
                    // The share event is logged before the chooser opens, so it counts even if the
                    // user cancels.
                    analyticsService.logEvent(ShareShowEvent())
                    // The text is shared as text/plain through a chooser with no title, so the user
                    // picks the target app each time.
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareText)
                        type = "text/plain"
                    }

                    requireContext().startActivity(Intent.createChooser(shareIntent, null))
                }

                override fun onNavigateBackClick() {
                    findNavController().navigateUp()
                }

                override fun onNotifyOnBroadcastClick() {
                }

                // The click is always logged, but the player launches only if the current screen
                // state has loaded episode data with a non-null episodeId; otherwise nothing else
                // happens. The video index itself is passed to the launch call.
                override fun onIndexClick(videoIndex: VideoIndex, index: Int) {
                    logItemInteractionEvent(
                        videoIndex.toListItem(),
                        R.string.episode_tab_indexes,
                        index,
                        ItemInteractionType.CLICK
                    )
                    (viewModel.screenStateStream.value.episode.data)?.episodeId?.let { episodeId ->
                        CtPlayerFullscreenActivity.launch(
                            (activity as MainActivity).videoActivityLauncher,
                            requireContext(),
                            episodeId,
                            videoIndex
                        )
                    }
                }

                // Index impressions are keyed by videoIndex.id in the same set as the list items,
                // and the index is converted to a list item only for logging.
                override fun onIndexView(videoIndex: VideoIndex, index: Int) {
                    if (!viewModel.recordedImpressions.contains(videoIndex.id)) {
                        viewModel.recordedImpressions += videoIndex.id
                        logItemInteractionEvent(
                            videoIndex.toListItem(),
                            R.string.episode_tab_indexes,
                            index,
                            ItemInteractionType.VIEW
                        )
                    }
                }
            }
        )
    }

    /**
     * For movies the page name is the show title, otherwise the episode title. The page type
     * depends only on whether bonusId is set. The content id prefers episodeId and falls back to
     * bonusId, so it is null when both are absent. For example, a non-movie bonus with no
     * episodeId gives its own title, "Secondary - Video" and the bonus id.
     */
    private fun EpisodeUi.getAnalyticsViewEvent(): AnalyticsEvent = ShowViewEvent(
        PageMetadata(
            if (type == ShowType.MOVIE) showTitle else title,
            if (bonusId != null) "Secondary - Video" else "Show - Video",
            null,
            PageMetadata.Content(
                id = episodeId?.value ?: bonusId?.value,
                show = PageMetadata.Content.Show(
                    id = showId.value,
                    title = showTitle
                )
            )
        )
    )

    /**
     * The event built by toItemInteractionEvent gets its listMetadata replaced with one holding
     * only the localized list title. That name therefore follows the device language, and
     * getString needs the fragment to be attached. The position is passed exactly as the caller
     * supplied it.
     */
    private fun logItemInteractionEvent(
        item: ShowOrEpisodeListItem,
        @StringRes listTitleResId: Int,
        index: Int,
        type: ItemInteractionType
    ) {
        analyticsService.logEvent(
            item.toItemInteractionEvent(
                position = index,
                interactionType = type,
            ).copy(listMetadata = ListMetadata(title = getString(listTitleResId)))
        )
    }
}
