/*
 * Builds an EditProfileViewModel for Koin from the logout use case, the account-deletion use case
 * and the analytics service, all resolved from the scope. This is the same trio, in the same
 * order, as the email-confirmation deletion screen uses.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteUserAccountUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.EditProfileViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditProfileViewModelDefinition : Function2<Scope, ParametersHolder, EditProfileViewModel> {
    /**
     * No caller parameters are read; the argument order must match EditProfileViewModel's
     * constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EditProfileViewModel =
        EditProfileViewModel(
            scope.get(LogoutUserUseCase::class),
            scope.get(DeleteUserAccountUseCase::class),
            scope.get(AnalyticsService::class)
        )
}
