/*
 * Contract for submitting an issue report and receiving a ReportIssueTicket back. It declares the
 * same four user-related domain exceptions as the registration contract, so Java callers have to
 * handle them too.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface ReportIssueUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    suspend operator fun invoke(reportIssueInput: ReportIssueInput): ReportIssueTicket
}
