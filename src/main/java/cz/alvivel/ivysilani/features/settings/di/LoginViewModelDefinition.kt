/*
 * Builds a LoginViewModel for Koin from six dependencies resolved from the scope. These are the
 * login use case, a Pkce helper, use cases that check, migrate and delete device-related data, and
 * the analytics service.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.CheckDataForMigrationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteDeviceRelatedDataUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogInUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.MigrateDeviceDataToUserUseCase
import cz.alvivel.ivysilani.features.settings.presentation.login.LoginViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.utils.Pkce

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
    /**
     * Caller parameters are not used. Each argument is resolved by explicit class, so an ordering
     * mismatch with the constructor fails at compile time, while a missing registration only fails
     * when Koin runs this definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel =
        LoginViewModel(
            scope.get(LogInUseCase::class),
            scope.get(Pkce::class),
            scope.get(CheckDataForMigrationUseCase::class),
            scope.get(MigrateDeviceDataToUserUseCase::class),
            scope.get(DeleteDeviceRelatedDataUseCase::class),
            scope.get(AnalyticsService::class)
        )
}
