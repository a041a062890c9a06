/*
 * Builds a new DeleteDeviceRelatedDataUseCaseImpl each time Koin invokes this definition. Its one
 * dependency is resolved from the scope by the constructor's declared parameter type, and the
 * runtime parameters are ignored.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteDeviceRelatedDataUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteDeviceRelatedDataUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteDeviceRelatedDataUseCaseFactory : (Scope, ParametersHolder) -> DeleteDeviceRelatedDataUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): DeleteDeviceRelatedDataUseCase {
        return DeleteDeviceRelatedDataUseCaseImpl(
            factory.get()
        )
    }
}
