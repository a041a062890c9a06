/*
 * Immutable state of the categories screen: how far loading of the category list has got, plus the
 * paged show stream and sort menu fields that CommonCategoriesScreenState requires. The defaults
 * describe a screen before anything has loaded: Idle categories, no stream, an empty sort menu, no
 * selected order and a closed sort dialog.
 */
package cz.alvivel.ivysilani.features.categories.presentation

import androidx.paging.PagingData
import cz.alvivel.ivysilani.features.categories.domain.model.Categories
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.presentation.base.CommonCategoriesScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem
import kotlinx.coroutines.flow.Flow

/**
 * As a data class, it is updated through copy; a null showsStream means no paged stream has been
 * attached yet.
 */
data class CategoriesScreenState(
    val categoriesState: State<Categories> = State.Idle,
    override val showsStream: Flow<PagingData<ShowOrEpisodeListItem>>? = null,
    override val orderMenuItems: List<SelectableItem<CategoryOrderType>> = emptyList(),
    override val selectedOrderMenuItem: CategoryOrderType? = null,
    override val openSortDialog: Boolean = false
) : CommonCategoriesScreenState
