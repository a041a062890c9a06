/*
 * Lazy-list item for the settings section: the view model and screen state captured at
 * construction go to SectionSettings on every composition.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState

class ScaffoldContentSectionSettingsItem(
    private val viewModel: SettingsViewModel,
    private val screenState: SettingsScreenState,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        SectionSettings(viewModel, screenState)
    }
}
