/*
 * Creates the Retrofit implementation of IdentityApiDescription for Koin. It uses the Retrofit
 * instance registered under the identity qualifier rather than an unqualified one.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.api.IdentityApiDescription
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object IdentityApiDescriptionDefinition : Function2<Scope, ParametersHolder, IdentityApiDescription> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityApiDescription {
        // The named qualifier picks one specific Retrofit registration; dropping it would make
        // Koin look for an unqualified Retrofit instead.
        val retrofit: Retrofit = scope.get(
            qualifier = named(NetworkingConstants.RETROFIT_IDENTITY)
        )
        // Retrofit generates a proxy that implements the interface's declared endpoints.
        return retrofit.create(IdentityApiDescription::class.java)
    }
}
