/*
 * Shows the title of the state's category in the toolbar typography, read from the state given at
 * construction.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

class CategoryTitleContent(private val state: CategoryDetailScreenState) {

    @Composable
    fun Content() {
        Text(
            text = state.category.title,
            style = CtTheme.typography.toolbar,
        )
    }
}
