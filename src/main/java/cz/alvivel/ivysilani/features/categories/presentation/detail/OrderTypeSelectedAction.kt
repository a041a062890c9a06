/*
 * Marks an order type as selected on the view model only, without saving it, applying it or
 * fetching data.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType

class OrderTypeSelectedAction(
    private val viewModel: CategoryDetailViewModel,
) : (CategoryOrderType) -> Unit {
    override fun invoke(orderType: CategoryOrderType) {
        viewModel.onOrderTypeSelected(orderType)
    }
}
