/*
 * Binds the UserTokensRemoteDataSource interface to UserTokensApiDataSource in Koin.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.features.settings.data.api.UserTokensApiDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserTokensRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, UserTokensRemoteDataSource> {
    /**
     * Both dependencies are resolved through untyped scope.get(), so their types come from
     * UserTokensApiDataSource's constructor, and both must be registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserTokensRemoteDataSource =
        UserTokensApiDataSource(
            scope.get(),
            scope.get()
        )
}
