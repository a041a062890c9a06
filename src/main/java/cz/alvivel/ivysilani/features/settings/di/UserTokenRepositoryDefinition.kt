/*
 * Supplies Koin with a UserTokenRepository: each call resolves three dependencies from the given
 * scope and wraps them in UserTokenRepositoryImpl.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.UserTokenRepositoryImpl
import cz.alvivel.ivysilani.features.settings.data.UserTokensLocalDataSource
import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.shared.analytics.domain.LogAnalyticsUserPropertiesUseCase
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserTokenRepositoryDefinition : (Scope, ParametersHolder) -> UserTokenRepository {
    /**
     * Parameters are never read; the argument order must match the UserTokenRepositoryImpl
     * constructor, and Koin throws if any of the three types is not registered in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserTokenRepository =
            UserTokenRepositoryImpl(
                    scope.get<UserTokensLocalDataSource>(),
                    scope.get<LogAnalyticsUserPropertiesUseCase>(),
                    scope.get<AnalyticsService>()
            )
}
