/*
 * Implements ReportIssueRepository by forwarding the report to SettingsRemoteDataSource and
 * returning the ticket it produces, with no state or transformation of its own.
 */
package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.settings.domain.ReportIssueRepository
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

internal class ReportIssueRepositoryImpl(
    private val remoteDataSource: SettingsRemoteDataSource
) : ReportIssueRepository {

    // region ReportIssueRepository Implementation
    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun reportIssue(reportIssueInput: ReportIssueInput): ReportIssueTicket {
        // Any exception from the data source propagates unchanged; the @Throws list affects only
        // Java callers.
        return remoteDataSource.reportIssue(reportIssueInput)
    } // endregion
}
