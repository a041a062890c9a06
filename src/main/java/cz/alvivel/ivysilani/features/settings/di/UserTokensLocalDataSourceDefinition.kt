/*
 * Supplies Koin with a UserTokensLocalDataSource backed by UserTokensTokenDataSource, built from
 * the Android context registered with Koin.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.UserTokensLocalDataSource
import cz.alvivel.ivysilani.features.settings.data.UserTokensTokenDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserTokensLocalDataSourceDefinition : (Scope, ParametersHolder) -> UserTokensLocalDataSource {
    /**
     * Parameters are ignored; androidContext() throws if Koin was started without an Android
     * context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserTokensLocalDataSource =
            UserTokensTokenDataSource(scope.androidContext())
}
