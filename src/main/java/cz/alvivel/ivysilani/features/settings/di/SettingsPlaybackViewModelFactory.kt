/*
 * Builds SettingsPlaybackViewModel for Koin from three scope lookups, each typed by the
 * constructor parameter it fills, in order. Nothing is taken from the ParametersHolder, so callers
 * need to supply no parameters.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.presentation.playback.SettingsPlaybackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsPlaybackViewModelFactory : (Scope, ParametersHolder) -> SettingsPlaybackViewModel {
    override fun invoke(viewModel: Scope, parameters: ParametersHolder): SettingsPlaybackViewModel {
        return SettingsPlaybackViewModel(
            viewModel.get(),
            viewModel.get(),
            viewModel.get()
        )
    }
}
