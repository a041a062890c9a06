/*
 * Gives Koin a MigrateDeviceDataToUserUseCaseImpl built from two scope lookups. Each get() takes
 * its type from the matching constructor parameter, so the two calls may resolve different
 * bindings, and runtime parameters are not read.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.MigrateDeviceDataToUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.MigrateDeviceDataToUserUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MigrateDeviceDataToUserUseCaseFactory : (Scope, ParametersHolder) -> MigrateDeviceDataToUserUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): MigrateDeviceDataToUserUseCase {
        return MigrateDeviceDataToUserUseCaseImpl(
            factory.get(),
            factory.get()
        )
    }
}
