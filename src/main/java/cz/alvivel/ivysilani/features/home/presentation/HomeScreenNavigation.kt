package cz.alvivel.ivysilani.features.home.presentation

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock.HomepageBlockAsset
import cz.alvivel.ivysilani.player.domain.PlaybackMetadata
import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.core.domain.model.LiveStreamId

/**
 * These are callbacks raised by the home screen. The host performs the navigation and analytics
 * for each one.
 */
internal interface HomeScreenNavigation {

  /**
   * Navigates to a player for a given live stream.
   */
  fun onLiveClick(liveStreamId: LiveStreamId, playbackMetadata: PlaybackMetadata)

  /**
   * This reports an asset that has become visible in a block. It does not navigate. blockIndex is
   * the block's position in the list.
   */
  fun onAssetView(asset: HomepageBlockAsset, contentBlock: ContentBlock, blockIndex: Int)

  /**
   * Navigates to an asset detail/player.
   */
  fun onAssetSelected(asset: HomepageBlockAsset, contentBlock: ContentBlock, blockIndex: Int)

  /**
   * Navigates to the Settings.
   */
  fun onSettingsClick()

  /**
   * Navigates to the Search.
   */
  fun onSearchClick()

  /**
   * Navigates to a play screen.
   */
  fun onPlayClick(contentId: ContentId)

  /**
   * Navigates to a HomeBlock detail.
   */
  fun onContentBlockClick(contentBlock: ContentBlock, index: Int)
}
