/*
 * Wraps the about section as a lazy-list item object that holds the window size, view model,
 * navigation and screen state it needs.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize

class ScaffoldContentAboutItem(
    private val windowSize: WindowSize,
    private val viewModel: SettingsViewModel,
    private val settingsNavigation: SettingsNavigation,
    private val screenState: SettingsScreenState,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // Each composition passes the four values fixed at construction, so showing a changed
        // screen state needs a new instance.
        SectionAbout(
            windowSize = windowSize,
            viewModel = viewModel,
            settingsNavigation = settingsNavigation,
            state = screenState
        )
    }
}
