/*
 * Binds the ReportIssueRepository interface to ReportIssueRepositoryImpl in Koin, so consumers
 * depend only on the interface.
 */
package cz.alvivel.ivysilani.features.settings.di

import cz.alvivel.ivysilani.features.settings.data.ReportIssueRepositoryImpl
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportIssueRepositoryDefinition : Function2<Scope, ParametersHolder, ReportIssueRepository> {
    /**
     * The single dependency's type is inferred from the implementation's constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReportIssueRepository =
        ReportIssueRepositoryImpl(scope.get())
}
