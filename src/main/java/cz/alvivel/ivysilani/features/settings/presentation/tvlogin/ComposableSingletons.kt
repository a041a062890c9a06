/*
 * Holds one reusable composable lambda that renders the TV login toolbar title from a string
 * resource in the theme's toolbar text style.
 */
package cz.alvivel.ivysilani.features.settings.presentation.tvlogin

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

internal object ComposableSingletons {
    // Toolbar title of the TV login screen
    @JvmField
    val tvLoginToolbarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_ct_tv_login_title),
            style = CtTheme.typography.toolbar,
        )
    }
}
