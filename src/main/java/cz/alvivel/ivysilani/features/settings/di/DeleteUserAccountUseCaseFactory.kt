/*
 * Koin definition function that returns a new DeleteUserAccountUseCaseImpl. Its sole dependency is
 * looked up in the supplied scope by inferred type, so a missing binding for that type fails at
 * this call.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteUserAccountUseCaseFactory : (Scope, ParametersHolder) -> DeleteUserAccountUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): DeleteUserAccountUseCase {
        return DeleteUserAccountUseCaseImpl(
            factory.get()
        )
    }
}
