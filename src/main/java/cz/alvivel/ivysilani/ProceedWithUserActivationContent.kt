/*
 * Renders ProceedWithUserActivationBody for the given activation result inside CtTheme. The theme
 * follows the system dark-mode setting and the window size class taken from the activity, so
 * invoke has to run within a composition.
 */
package cz.alvivel.ivysilani

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.shared.core.utils.rememberWindowSizeClass
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

internal class ProceedWithUserActivationContent(private val activity: MainActivity, private val result: UserActivationResult) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CtTheme(isSystemInDarkTheme(), activity.rememberWindowSizeClass()) {
            ProceedWithUserActivationBody(result, activity)
        }
    }
}
