/*
 * Records a subcategory pick, which may be null, on the view model without confirming it, unlike
 * SubcategorySelectedAction.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import cz.alvivel.ivysilani.features.categories.domain.model.Category

class SubcategoryPickAction(
    private val viewModel: CategoryDetailViewModel,
) : (Category?) -> Unit {
    override fun invoke(subcategory: Category?) {
        viewModel.onSubcategorySelected(subcategory)
    }
}
