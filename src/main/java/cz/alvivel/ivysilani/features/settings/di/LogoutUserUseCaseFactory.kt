/*
 * Builds LogoutUserUseCaseImpl for Koin by fetching three explicitly typed dependencies from the
 * scope and passing them to the constructor by position; runtime parameters are ignored.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCaseImpl
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogoutUserUseCaseFactory : (Scope, ParametersHolder) -> LogoutUserUseCase {
    override fun invoke(factory: Scope, parameters: ParametersHolder): LogoutUserUseCase {
        val userTokensRemoteDataSource = factory.get<UserTokensRemoteDataSource>()
        val userTokenRepository = factory.get<UserTokenRepository>()
        val analyticsService = factory.get<AnalyticsService>()
        // Arguments follow the constructor's order, with the repository before the remote data
        // source, which is not the order they were fetched in above.
        return LogoutUserUseCaseImpl(
            userTokenRepository,
            userTokensRemoteDataSource,
            analyticsService
        )
    }
}
