/*
 * Holds the block detail screen state: the title and subtitle given at construction, and a paged
 * stream of block items that is built on creation. It also keeps the ids of assets already logged
 * as viewed.
 */
package cz.alvivel.ivysilani.features.home.presentation.homeblockdetail

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.launch

import cz.alvivel.ivysilani.features.home.domain.HomepageBlockItemsPagingSource
import cz.alvivel.ivysilani.features.home.presentation.homeblockdetail.model.HomeBlockDetailScreenState
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel

class HomeBlockDetailViewModel(
    title: String,
    subtitle: String?,
    private val homepageBlockItemsPagingSourceFactory: () -> HomepageBlockItemsPagingSource
) : BaseStateViewModel<HomeBlockDetailScreenState>(HomeBlockDetailScreenState(title, subtitle)) {

    /**
     * The fragment's onAssetView fills this set. Keeping it here lets it outlive fragment
     * recreation.
     */
    val recordedImpressions = HashSet<String>()

    init {
        fetchData()
    }

    fun fetchData() {
        // Each call puts a new Pager flow into homepageBlockItemsStream.
        viewModelScope.launch {
            // Pager calls the factory for each new paging generation, for example after a refresh.
            // cachedIn keeps loaded pages in viewModelScope and shares them with every collector.
            Pager(PagingConfig(pageSize = 10)) {
                homepageBlockItemsPagingSourceFactory()
            }.flow.cachedIn(viewModelScope).also { pagingDataFlow ->
                updateState {
                    copy(
                        homepageBlockItemsStream = pagingDataFlow
                    )
                }
            }
        }
    }
}
