/*
 * Immutable state of the category detail screen: the category, its selectable subcategories and
 * current choice, plus the paged shows stream and sort options required by
 * CommonCategoriesScreenState.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.paging.PagingData

import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.presentation.base.CommonCategoriesScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.presentation.model.ShowOrEpisodeListItem

import kotlinx.coroutines.flow.Flow

/**
 * Subcategory items hold Category?, so the chooser can offer a null entry; every field except
 * category has a default.
 */
data class CategoryDetailScreenState(
    val category: Category,
    val subcategoryItems: List<SelectableItem<Category?>>? = null,
    val selectedSubcategory: Category? = null,
    override val showsStream: Flow<PagingData<ShowOrEpisodeListItem>>? = null,
    override val orderMenuItems: List<SelectableItem<CategoryOrderType>> = emptyList(),
    override val selectedOrderMenuItem: CategoryOrderType? = null,
    override val openSortDialog: Boolean = false
) : CommonCategoriesScreenState
