/*
 * Callbacks from the screen to its host for going back and for selecting or viewing an asset at
 * its grid index.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock.HomepageBlockAsset

interface HomeBlockDetailNavigation {
    fun onNavigateBack()
    fun onAssetSelected(asset: HomepageBlockAsset, index: Int)
    fun onAssetView(asset: HomepageBlockAsset, index: Int)
}
