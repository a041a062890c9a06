/*
 * Creates ReportIssueViewModel for Koin by combining a caller-supplied SavedStateHandle with three
 * dependencies resolved from the scope, then passes all four to the constructor by parameter name.
 */
package cz.alvivel.ivysilani.features.settings.di

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.features.settings.presentation.reportissue.ReportIssueViewModel
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportIssueViewModelFactory : (Scope, ParametersHolder) -> ReportIssueViewModel {
    override fun invoke(viewModel: Scope, holder: ParametersHolder): ReportIssueViewModel {
        // first injected parameter, taken by position
        val savedStateHandle: SavedStateHandle = holder.component1()
        // The remaining dependencies come from the graph rather than from holder, so callers only
        // need to pass the SavedStateHandle.
        val reportIssueUseCase: ReportIssueUseCase = viewModel.get()
        val reportIssueMessageComposer: ReportIssueMessageComposer = viewModel.get()
        val analyticsService: AnalyticsService = viewModel.get()
        // Named arguments keep this call correct even if the constructor's parameter order
        // changes.
        return ReportIssueViewModel(
            savedStateHandle = savedStateHandle,
            reportIssueUseCase = reportIssueUseCase,
            reportIssueMessageComposer = reportIssueMessageComposer,
            analyticsService = analyticsService,
        )
    }
}
