/*
 * Declares what every categories screen state must expose: an optional paging stream of shows, the
 * chosen ordering, the ordering chooser items, and whether the sort dialog is open.
 */
package cz.alvivel.ivysilani.features.categories.presentation.base

import androidx.paging.PagingData
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import kotlinx.coroutines.flow.Flow

interface CommonCategoriesScreenState {
    val showsStream: Flow<PagingData<ShowOrEpisodeListItem>>?
    val selectedOrderMenuItem: CategoryOrderType?
    val orderMenuItems: List<SelectableItem<CategoryOrderType>>
    val openSortDialog: Boolean
}
