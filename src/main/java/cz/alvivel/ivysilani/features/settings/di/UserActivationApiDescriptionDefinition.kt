/*
 * Creates the Retrofit implementation of UserActivationApiDescription for Koin. It uses the
 * Retrofit instance registered under the activation qualifier.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.api.UserActivationApiDescription
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object UserActivationApiDescriptionDefinition : Function2<Scope, ParametersHolder, UserActivationApiDescription> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserActivationApiDescription {
        // The qualifier selects the activation Retrofit registration instead of an unqualified
        // one.
        val retrofit: Retrofit = scope.get(
            qualifier = named(NetworkingConstants.RETROFIT_ACTIVATION)
        )
        // Retrofit generates a proxy that implements the interface's declared endpoints.
        return retrofit.create(UserActivationApiDescription::class.java)
    }
}
