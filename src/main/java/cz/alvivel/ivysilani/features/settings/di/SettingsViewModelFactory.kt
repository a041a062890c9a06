/*
 * Assembles SettingsViewModel for Koin. The SavedStateHandle comes from the caller's parameters,
 * and nine other dependencies are resolved from the scope with explicit types. All ten are then
 * passed to the constructor by position, in an order that differs from the lookup order.
 */
package cz.alvivel.ivysilani.features.settings.di

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCase
import cz.alvivel.ivysilani.features.settings.presentation.SettingsViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.utils.DarkModeHandler
import cz.alvivel.ivysilani.shared.domain.usecase.ChangeNotificationsGrantUseCase
import cz.alvivel.ivysilani.utils.UserInformationHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsViewModelFactory : (Scope, ParametersHolder) -> SettingsViewModel {
    override fun invoke(viewModel: Scope, holder: ParametersHolder): SettingsViewModel {
        // first injected parameter, taken by position
        val savedStateHandle:  SavedStateHandle= holder.component1()
        // Each lookup declares its type, so a missing binding fails here, naming that type, rather
        // than inside the constructor.
        val changeNotificationsGrantUseCase: ChangeNotificationsGrantUseCase = viewModel.get()
        val reportIssueUseCase: ReportIssueUseCase = viewModel.get()
        val reportIssueMessageComposer: ReportIssueMessageComposer = viewModel.get()
        val getSettingsStreamsUseCase: GetSettingsStreamsUseCase = viewModel.get()
        val saveSettingsUseCase:  SaveSettingsUseCase= viewModel.get()
        val darkModeHandler: DarkModeHandler = viewModel.get()
        val analyticsService: AnalyticsService = viewModel.get()
        val userInformationHelper: UserInformationHelper = viewModel.get()
        val logoutUserUseCase: LogoutUserUseCase = viewModel.get()
        // The positional order is notifications grant, settings streams, save, logout, dark mode,
        // analytics, user information, saved state handle, then the two report-issue dependencies.
        // Any reordering here must be kept in step with the constructor's parameter list.
        return SettingsViewModel(
            changeNotificationsGrantUseCase,
            getSettingsStreamsUseCase,
            saveSettingsUseCase,
            logoutUserUseCase,
            darkModeHandler,
            analyticsService,
            userInformationHelper,
            savedStateHandle,
            reportIssueUseCase,
            reportIssueMessageComposer
        )
    }
}
