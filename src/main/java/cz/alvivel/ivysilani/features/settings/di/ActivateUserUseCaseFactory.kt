/*
 * Constructs the activate-user use case for Koin: the object is a (Scope, ParametersHolder)
 * function, and it resolves the implementation's one dependency from the given scope while
 * ignoring the parameters.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.ActivateUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ActivateUserUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActivateUserUseCaseFactory : (Scope, ParametersHolder) -> ActivateUserUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): ActivateUserUseCase {
        return ActivateUserUseCaseImpl(
            factory.get()
        )
    }
}
