/*
 * Builds an EditNameViewModel for Koin. The SavedStateHandle is taken from the caller's
 * parameters, and the user-information update use case and analytics service come from the scope.
 */
package cz.alvivel.ivysilani.features.settings.di

import androidx.lifecycle.SavedStateHandle

import cz.alvivel.ivysilani.features.settings.domain.usecase.UpdateUserInformationUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname.EditNameViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditNameViewModelDefinition : Function2<Scope, ParametersHolder, EditNameViewModel> {
    /**
     * Parameter index 0 must hold the SavedStateHandle; the remaining arguments are resolved by
     * their explicit classes.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EditNameViewModel =
        EditNameViewModel(
            parameters.elementAt(0, SavedStateHandle::class),
            scope.get(UpdateUserInformationUseCase::class),
            scope.get(AnalyticsService::class)
        )
}
