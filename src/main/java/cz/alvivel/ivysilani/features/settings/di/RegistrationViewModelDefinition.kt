/*
 * Builds a RegistrationViewModel for Koin from a caller-supplied SavedStateHandle at parameter
 * index 0 and two scope dependencies.
 */
package cz.alvivel.ivysilani.features.settings.di

import androidx.lifecycle.SavedStateHandle

import cz.alvivel.ivysilani.features.settings.presentation.registration.RegistrationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegistrationViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationViewModel> {
    /**
     * The two untyped scope.get() calls take their types from the constructor's second and third
     * parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegistrationViewModel =
        RegistrationViewModel(
            parameters.elementAt(0, SavedStateHandle::class),
            scope.get(),
            scope.get()
        )
}
