/*
 * Registers the force-update pieces with Koin: the use case, built on the remote configuration
 * source, and the view model that reads it.
 */
package cz.alvivel.ivysilani.features.forceupdate.di

import cz.alvivel.ivysilani.features.forceupdate.domain.GetForceUpdateUseCase
import cz.alvivel.ivysilani.features.forceupdate.domain.GetForceUpdateUseCaseImpl
import cz.alvivel.ivysilani.features.forceupdate.presentation.ForceUpdateViewModel
import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val forceUpdateModule = module {
    // A factory builds a new use case on every injection, and get fails at resolution unless a
    // RemoteConfigurationSource is declared in a loaded module.
    factory<GetForceUpdateUseCase> { GetForceUpdateUseCaseImpl(get<RemoteConfigurationSource>()) }
    viewModel { ForceUpdateViewModel(get<GetForceUpdateUseCase>()) }
}
