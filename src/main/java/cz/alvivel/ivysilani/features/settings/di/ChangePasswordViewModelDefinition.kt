/*
 * Builds a ChangePasswordViewModel for Koin. The SavedStateHandle comes from the caller's
 * parameters. The password-update use case and the analytics service are resolved from the current
 * scope.
 */
package cz.alvivel.ivysilani.features.settings.di

import androidx.lifecycle.SavedStateHandle

import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserPasswordUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword.ChangePasswordViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangePasswordViewModelDefinition : Function2<Scope, ParametersHolder, ChangePasswordViewModel> {
    /**
     * Expects a SavedStateHandle at parameter index 0, so the caller must pass one when requesting
     * this ViewModel; the other two arguments are looked up by explicit class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePasswordViewModel =
        ChangePasswordViewModel(
            parameters.elementAt(0, SavedStateHandle::class),
            scope.get(UpdateUserPasswordUseCase::class),
            scope.get(AnalyticsService::class)
        )
}
