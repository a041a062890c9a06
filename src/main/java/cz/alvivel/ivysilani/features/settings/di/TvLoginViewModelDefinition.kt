/*
 * Supplies a TvLoginViewModel to Koin; it needs no dependencies.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.presentation.tvlogin.TvLoginViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TvLoginViewModelDefinition : Function2<Scope, ParametersHolder, TvLoginViewModel> {
    /**
     * Neither scope nor parameters are used; each invocation constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TvLoginViewModel =
        TvLoginViewModel()
}
