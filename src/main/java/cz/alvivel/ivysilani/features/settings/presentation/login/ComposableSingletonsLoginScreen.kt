/*
 * Holds ready-made composable lambdas for the login screen's texts, each created once in this
 * object, so every use passes the same instance. Texts from string resources follow the current
 * locale and theme styles, while the two button labels are fixed strings uppercased with the root
 * locale, so their casing never depends on the device language.
 */
package cz.alvivel.ivysilani.features.settings.presentation.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

import java.util.Locale

internal object ComposableSingletonsLoginScreen {
    val loginToolbarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = cz.alvivel.ivysilani.R.string.my_ct_login_title),
            style = CtTheme.typography.toolbar
        )
    }
    /**
     * Declared with a RowScope receiver so it fits row-based content slots, such as a button's
     * content.
     */
    val migrateButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "ano, přesunout".uppercase(locale = Locale.ROOT))
    }
    val deleteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = "smazat".uppercase(locale = Locale.ROOT))
    }
    val migrateFavoritesTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = cz.alvivel.ivysilani.R.string.my_ct_migrate_favorites_title),
            style = CtTheme.typography.header18
        )
    }
    val migrateFavoritesText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = cz.alvivel.ivysilani.R.string.my_ct_migrate_favorites_content),
            color = CtTheme.colors.onBackgroundAlternative,
            style = CtTheme.typography.body14
        )
    }
}
