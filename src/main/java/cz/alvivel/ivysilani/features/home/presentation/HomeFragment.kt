/*
 * Hosts the home screen in a fragment: FragmentContent gives HomeContent the Koin-injected view
 * model, the analytics service and an anonymous HomeScreenNavigation that turns UI callbacks into
 * navigation and analytics. Block and asset clicks log an analytics event first, then navigate
 * through the nav controller with HomeFragmentDirections. Asset impressions are logged once per
 * id, checked against a collection kept on the view model. Analytics positions are one-based for
 * items within a block and offset by two for blocks.
 */
package cz.alvivel.ivysilani.features.home.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import cz.alvivel.ivysilani.MainActivity
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock.HomepageBlockAsset
import cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.model.toListItem
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.player.domain.PlaybackType
import cz.alvivel.ivysilani.shared.analytics.events.AnalyticsEvent
import cz.alvivel.ivysilani.shared.analytics.events.HomepageViewEventEvent
import cz.alvivel.ivysilani.shared.analytics.events.ItemInteractionType
import cz.alvivel.ivysilani.shared.analytics.events.ListDisplayAllEvent
import cz.alvivel.ivysilani.shared.analytics.events.toItemInteractionEvent
import cz.alvivel.ivysilani.shared.analytics.model.ListMetadata
import cz.alvivel.ivysilani.shared.analytics.model.PageMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.domain.model.LiveStreamId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId
import cz.alvivel.ivysilani.shared.core.ktx.setFragmentResultListenerToOpenShowDetail
import cz.alvivel.ivysilani.shared.core.presentation.BaseFragment
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerFullscreenActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HomeFragment : BaseFragment() {

  /**
   * Resolved lazily by Koin; the same instance also stores the impression ids checked in
   * onAssetView.
   */
  private val viewModel: HomeViewModel by viewModel()

  override fun onStart() {
    super.onStart()
     // Called in onStart, so the listener is set again each time the fragment becomes started.
     this.setFragmentResultListenerToOpenShowDetail()
  }

  @Composable
  override fun FragmentContent(windowSizeClass: WindowSize) {
    HomeContent(
        viewModel = viewModel,
        windowSize = windowSizeClass,
        homeScreenNavigation = object : HomeScreenNavigation {

          override fun onLiveClick(
            liveStreamId: LiveStreamId,
            playbackMetadata: PlaybackMetadata
          ) {
            // Requires the host to be MainActivity: the cast throws if the fragment is detached or
            // hosted by another activity. Live streams always play as VIDEO.
            CtPlayerFullscreenActivity.launch(
                launcher = (activity as MainActivity).videoActivityLauncher,
                context = requireContext(),
                liveStreamId = liveStreamId,
                playbackMetadata = playbackMetadata,
                playbackType = PlaybackType.VIDEO
            )
          }

          override fun onContentBlockClick(
            contentBlock: ContentBlock,
            index: Int
          ) {
             // The display-all event is logged with the block's list index before navigation; the
             // detail screen receives only the block's id, title and subtitle.
             this@HomeFragment.logListDisplayAllEvent(contentBlock, index)

            findNavController()
                .navigate(
                    HomeFragmentDirections.toHomeBlockDetailFragment(
                        contentBlock.id,
                        contentBlock.title,
                        contentBlock.subtitle
                    )
                )
          }

          override fun onAssetView(
            asset: ContentBlock.HomepageBlockAsset,
            contentBlock: ContentBlock,
            blockIndex: Int
          ) {
            // Check-then-add keeps one VIEW event per asset id for the view model's lifetime; an
            // asset with the same id in a second block is not logged again for that block.
            if (viewModel.recordedImpressions.contains(asset.id)) return
            viewModel.recordedImpressions.add(asset.id)
             this@HomeFragment.logItemInteractionEvent(
                 asset = asset,
                 contentBlock = contentBlock,
                 blockIndex = blockIndex,
                 interactionType = ItemInteractionType.VIEW
             )
          }

          override fun onAssetSelected(
            asset: ContentBlock.HomepageBlockAsset,
            contentBlock: ContentBlock,
            blockIndex: Int
          ) {
             this@HomeFragment.logItemInteractionEvent(
                 asset = asset,
                 contentBlock = contentBlock,
                 blockIndex = blockIndex,
                 interactionType = ItemInteractionType.CLICK
             )
             // The CLICK event is logged before navigating, so it is sent even when
             // navigateToAssetDetail ends up doing nothing.
             this@HomeFragment.navigateToAssetDetail(asset)
          }

          override fun onSettingsClick() {
            findNavController()
                .navigate(HomeFragmentDirections.toSettingsFragment())
          }

          override fun onSearchClick() {
            findNavController()
                .navigate(HomeFragmentDirections.toSearchFragment())
          }

          override fun onPlayClick(contentId: ContentId) {
            // Only episode and show ids navigate; any other ContentId falls to the else branch and
            // the click does nothing.
            when (contentId) {
              is EpisodeId -> findNavController().navigate(HomeFragmentDirections.toEpisodeFragment(contentId, null, null))
              is ShowId -> findNavController().navigate(HomeFragmentDirections.toShowFragment(contentId))
              else -> Unit
            }
          }
        },
        analyticsService = analyticsService
    )
  }

  /**
   * Show cards and movie episode cards both open the show screen by showId; other episode cards
   * open the episode screen, passing null for its two extra arguments.
   */
  private fun navigateToAssetDetail(asset: ContentBlock.HomepageBlockAsset) {
    when (asset) {
      is HomepageBlockAsset.ShowCard -> {
        findNavController().navigate(HomeFragmentDirections.toShowFragment(asset.showId))
      }
      is HomepageBlockAsset.EpisodeCard -> {
        if (asset.isMovie) {
          // Movies open the show detail.
          findNavController().navigate(HomeFragmentDirections.toShowFragment(asset.showId))
        } else {
          // Only navigate if there's an episodeId.
          asset.episodeId?.let { findNavController().navigate(HomeFragmentDirections.toEpisodeFragment(it, null, null)) }
        }
      }
    }
  }

  override fun getAnalyticsViewEvent(): AnalyticsEvent {
    return HomepageViewEventEvent(
      pageMetadata = PageMetadata(
        title = getString(R.string.nav_home),
        type = "Homepage",
        category = "Homepage"
      ),
      interaction = true
    )
  }

  /**
   * Item position is the asset's one-based index in its block, found by equality: the third asset
   * gives 2 + 1 = 3, and an asset missing from the list gives -1 + 1 = 0. The list metadata from
   * toItemInteractionEvent is replaced by one for the block, whose position is blockIndex + 2, so
   * block 0 reports 2.
   */
  private fun logItemInteractionEvent(
      asset: HomepageBlockAsset,
      contentBlock: ContentBlock,
      blockIndex: Int,
      interactionType: ItemInteractionType,
  ) = asset.toListItem()
    .toItemInteractionEvent(
        position = contentBlock.assets.assets.indexOf(asset) + 1,
        interactionType = interactionType,
    )
    .copy(listMetadata = ListMetadata(
        id = contentBlock.id,
        title = contentBlock.title,
        position = blockIndex + 2,
    )).let { analyticsService.logEvent(it) }

  /**
   * Uses the same blockIndex + 2 position as item events, so block 1 reports position 3 in both
   * event kinds.
   */
  private fun logListDisplayAllEvent(contentBlock: ContentBlock, contentBlockIndex: Int) {
    ListDisplayAllEvent(
        listMetadata = ListMetadata(
            id = contentBlock.id,
            title = contentBlock.title,
            position = contentBlockIndex + 2,
        )
    ).let { analyticsService.logEvent(it) }
  }
}
