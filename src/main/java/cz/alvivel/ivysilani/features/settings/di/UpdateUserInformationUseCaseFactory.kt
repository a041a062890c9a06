/*
 * Wires UpdateUserInformationUseCaseImpl for Koin from three scope lookups: a user-management
 * repository, the token repository and the remote token data source. All three are fetched with
 * explicit types, and runtime parameters are ignored.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserInformationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserInformationUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateUserInformationUseCaseFactory : (Scope, ParametersHolder) -> UpdateUserInformationUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): UpdateUserInformationUseCase {
        val manageUserRepository = factory.get<ManageUserRepository>()
        val userTokenRepository = factory.get<UserTokenRepository>()
        val userTokensRemoteDataSource = factory.get<UserTokensRemoteDataSource>()
        // The constructor takes the data source second and the token repository third, the reverse
        // of the order in which they are fetched.
        return UpdateUserInformationUseCaseImpl(
            manageUserRepository,
            userTokensRemoteDataSource,
            userTokenRepository
        )
    }
}
