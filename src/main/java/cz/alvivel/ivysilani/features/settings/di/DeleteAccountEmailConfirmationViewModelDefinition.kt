/*
 * Builds a DeleteAccountEmailConfirmationViewModel for Koin from three dependencies resolved from
 * the scope. They are the logout use case, the account-deletion use case and the analytics
 * service, passed in that constructor order.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation.DeleteAccountEmailConfirmationViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteAccountEmailConfirmationViewModelDefinition : Function2<Scope, ParametersHolder, DeleteAccountEmailConfirmationViewModel> {
    /**
     * Ignores the passed parameters, so callers need supply none; each class must already be
     * registered in the scope, or resolution fails when this definition runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteAccountEmailConfirmationViewModel =
        DeleteAccountEmailConfirmationViewModel(
            scope.get(LogoutUserUseCase::class),
            scope.get(DeleteUserAccountUseCase::class),
            scope.get(AnalyticsService::class)
        )
}
