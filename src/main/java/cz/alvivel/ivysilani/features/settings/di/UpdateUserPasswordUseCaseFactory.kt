/*
 * Koin definition that returns a fresh UpdateUserPasswordUseCaseImpl. Its one constructor
 * dependency is resolved by inferred type from the scope named factory, and the ParametersHolder
 * goes unused.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserPasswordUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserPasswordUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateUserPasswordUseCaseFactory : (Scope, ParametersHolder) -> UpdateUserPasswordUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): UpdateUserPasswordUseCase {
        return UpdateUserPasswordUseCaseImpl(
            factory.get()
        )
    }
}
