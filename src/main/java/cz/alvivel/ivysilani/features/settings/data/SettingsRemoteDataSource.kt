/*
 * Declares the remote operation that submits an issue report: a ReportIssueInput goes in and a
 * ReportIssueTicket comes back from one suspending call.
 */
package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface SettingsRemoteDataSource {
    /**
     * Kotlin does not enforce these exceptions, but the annotation exposes them to Java callers as
     * checked exceptions. It is the same four-exception list used by every UserRemoteDataSource
     * method.
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun reportIssue(reportIssueInput: ReportIssueInput): ReportIssueTicket
}
