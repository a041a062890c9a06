/*
 * Keeps the chosen category ordering in the saved-state handle, falling back to NEWEST when none
 * is stored, and builds chooser items from every order type. It also holds the ids of items whose
 * impressions were already logged.
 */
package cz.alvivel.ivysilani.features.categories.presentation.base

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.core.utils.TextResource

@Suppress("SpellCheckingInspection")
abstract class BaseCategoriesViewModel<T : CommonCategoriesScreenState>(
    private val savedStateHandle: SavedStateHandle,
    initialState: T,
) : BaseStateViewModel<T>(initialState) {
    /**
     * Ids whose view impression was already logged; held here so the set lives as long as the view
     * model, but it is not put in saved state.
     */
    val recordedImpressions = HashSet<String>()

    var savedCategoryOrderType: CategoryOrderType
        get() =
            savedStateHandle[SELECTED_ORDER_TYPE_KEY]
                ?: CategoryOrderType.NEWEST
        protected set(value) {
            savedStateHandle[SELECTED_ORDER_TYPE_KEY] = value
        }

    /**
     * Built once when the view model is created, so isSelected shows the order saved at that
     * moment; later changes to savedCategoryOrderType do not update these items.
     */
    protected val categoryOrderMenuItems =
        CategoryOrderType.values().map { orderType ->
            SelectableItem(
                data = orderType,
                title = TextResource.Resource(orderType.textResId),
                isSelected = orderType == savedCategoryOrderType,
            )
        }

    companion object {
        private const val SELECTED_ORDER_TYPE_KEY = "selected_order_type"
    }
}
