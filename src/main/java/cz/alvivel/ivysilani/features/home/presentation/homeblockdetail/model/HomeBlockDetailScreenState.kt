/*
 * Holds the block detail screen's title, optional subtitle and a paging stream of assets, which
 * stays null until one is supplied.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.model

import androidx.paging.PagingData
import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import kotlinx.coroutines.flow.Flow

data class HomeBlockDetailScreenState(
    val title: String,
    val subtitle: String?,
    val homepageBlockItemsStream: Flow<PagingData<ContentBlock.HomepageBlockAsset>>? = null,
)
