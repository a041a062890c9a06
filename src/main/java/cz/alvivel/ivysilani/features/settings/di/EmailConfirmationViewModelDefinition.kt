/*
 * Builds an EmailConfirmationViewModel for Koin from three String parameters supplied by the
 * caller, plus one scope dependency.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation.EmailConfirmationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * For parameters passed as (a, b, c), the constructor receives (b, c, a). At least three Strings
 * are needed, and the fourth argument's type is inferred from the constructor.
 */
internal object EmailConfirmationViewModelDefinition : Function2<Scope, ParametersHolder, EmailConfirmationViewModel> {
    // The first passed parameter goes last into the constructor.
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailConfirmationViewModel =
        EmailConfirmationViewModel(
            parameters.elementAt(1, String::class),
            parameters.elementAt(2, String::class),
            parameters.elementAt(0, String::class),
            scope.get()
        )
}
