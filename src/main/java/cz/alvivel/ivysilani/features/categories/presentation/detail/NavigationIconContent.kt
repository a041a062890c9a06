/*
 * Draws the toolbar's left-arrow back icon with a localized content description, and sends its
 * clicks to the navigation's back handler through a NavigateBackAction.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

class NavigationIconContent(private val navigation: CategoryDetailNavigation) {

    @Composable
    fun Content() {
        ToolbarIcon(
            iconResId = R.drawable.ic_arrow_left,
            contentDescription = stringResource(R.string.general_back),
            onClick = NavigateBackAction(navigation),
        )
    }
}
