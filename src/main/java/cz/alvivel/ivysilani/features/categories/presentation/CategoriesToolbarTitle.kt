/*
 * Draws the categories title in the theme's toolbar text style, using the same string the fragment
 * reports to analytics.
 */
package cz.alvivel.ivysilani.features.categories.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
internal fun CategoriesToolbarTitle() {
    Text(
        text = stringResource(id = R.string.nav_categories),
        style = CtTheme.typography.toolbar
    )
}
