/*
 * Binds SettingsRepository to a new SettingsRepositoryImpl whose one dependency Koin resolves from
 * the scope named single. The returned value is typed as the interface, so consumers see only
 * SettingsRepository.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.SettingsRepositoryImpl
import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsRepositoryFactory : (Scope, ParametersHolder) -> SettingsRepository {
    override fun invoke(single: Scope, parameters: ParametersHolder): SettingsRepository {
        return SettingsRepositoryImpl(
            single.get()
        )
    }
}
