/*
 * Submits an issue report by passing the input straight to the report issue repository and
 * returning the ticket it creates. Nothing is validated or transformed here.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.ReportIssueRepository
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

internal class ReportIssueUseCaseImpl(
    private val reportIssueRepository: ReportIssueRepository,
) : ReportIssueUseCase {
    /**
     * The body makes no other call and catches nothing, so these exceptions can come only from
     * reportIssue.
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    override suspend operator fun invoke(
        reportIssueInput: ReportIssueInput
    ): ReportIssueTicket {
        return reportIssueRepository.reportIssue(
            reportIssueInput = reportIssueInput
        )
    }
}
