/*
 * Backs the issue-report dialog by keeping the typed message and email in a SavedStateHandle and
 * mirroring them into screen state through updateState from BaseSettingsViewModel. reportIssue
 * first validates both fields, writing their error texts into state, and only when both pass
 * launches a coroutine that moves the ticket state from Loading to Loaded or Error.
 * clearReportIssueTicketState resets that result to Idle, and closeDialog hides the dialog and
 * empties the inputs and errors.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.features.settings.presentation.BaseSettingsViewModel
import cz.alvivel.ivysilani.shared.analytics.events.ErrorReportEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import kotlinx.coroutines.launch

open class ReportIssueViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val reportIssueUseCase: ReportIssueUseCase,
    private val reportIssueMessageComposer: ReportIssueMessageComposer,
    private val analyticsService: AnalyticsService,
) : BaseSettingsViewModel(savedStateHandle = savedStateHandle) {

    /**
     * Reads fall back to an empty string when the handle holds nothing, so validation treats a
     * never-typed field as blank.
     */
    private var issueMessage: String
        get() = savedStateHandle[KEY_MESSAGE] ?: ""
        set(value) = savedStateHandle.set(KEY_MESSAGE, value)

    private var issueEmail: String
        get() = savedStateHandle[KEY_EMAIL] ?: ""
        set(value) = savedStateHandle.set(KEY_EMAIL, value)

    init {
        // Restore the inputs kept in the saved state handle
        updateState {
            copy(
                reportIssueInputs = reportIssueInputs.copy(
                    message = issueMessage,
                    email = issueEmail,
                ),
            )
        }
    }

    fun onMessageChange(message: String) {
        // The handle is written as well as the state because reportIssue and areInputsValid read
        // these handle-backed properties rather than the state.
        issueMessage = message
        updateState {
            copy(reportIssueInputs = reportIssueInputs.copy(message = message))
        }
    }

    fun onEmailChange(email: String) {
        issueEmail = email
        updateState {
            copy(reportIssueInputs = reportIssueInputs.copy(email = email))
        }
    }

    /**
     * When validation fails nothing is launched, and the user sees only the error texts set in
     * reportIssueInputs.
     */
    fun reportIssue(context: Context) {
        if (areInputsValid(context)) {
            viewModelScope.launch {
                updateState { copy(reportIssueTicket = State.Loading) }
                try {
                    // The composer receives both raw inputs and produces the ticket description;
                    // the email is also passed separately as its own field.
                    val issueMessageText = reportIssueMessageComposer.getReportMessage(issueMessage, issueEmail)
                    val reportIssueInput = ReportIssueInput(
                        description = issueMessageText,
                        email = issueEmail,
                        summary = context.getString(R.string.report_issue_form_summary),
                        type = ReportIssueInput.TicketType.SERVICE,
                    )

                    val reportTicket = reportIssueUseCase(reportIssueInput)
                    updateState {
                        // The analytics event is logged only after the use case returns without
                        // throwing.
                        analyticsService.logEvent(ErrorReportEvent())
                        copy(reportIssueTicket = State.Loaded(reportTicket))
                    }
                } catch (e: Exception) {
                    // Any exception from the composer or the use case ends here, and the inputs
                    // are kept so the user can send again.
                    updateState { copy(reportIssueTicket = State.Error(e)) }
                }
            }
        }
    }

    private fun areInputsValid(context: Context): Boolean {
        var isValid = true
        updateState {
            // Both fields are checked on every call, so both errors can show at once, and an empty
            // string clears an earlier error.
            val errorMessageText = when {
                issueMessage.isBlank() -> {
                    isValid = false
                    context.getString(R.string.report_issue_message_empty)
                }

                else -> ""
            }

            val errorEmailText = when {
                // The first matching branch wins, so an email of "   " gets the empty-email text,
                // not the invalid-format one.
                issueEmail.isBlank() -> {
                    isValid = false
                    context.getString(R.string.report_issue_email_empty)
                }

                !Patterns.EMAIL_ADDRESS.matcher(issueEmail).matches() -> {
                    isValid = false
                    context.getString(R.string.report_issue_email_invalid)
                }

                else -> ""
            }
            copy(reportIssueInputs = reportIssueInputs.copy(messageError = errorMessageText, emailError = errorEmailText))
        }
        return isValid
    }

    fun clearReportIssueTicketState() {
        // Returns the ticket result to Idle so an earlier Loaded or Error is not shown again.
        updateState { copy(reportIssueTicket = State.Idle) }
    }

    fun closeDialog() {
        showReportIssueDialog(show = false)
        // Clearing the handle keeps init from restoring old text if the view model is recreated
        // later.
        issueMessage = ""
        issueEmail = ""
        updateState {
            copy(reportIssueInputs = reportIssueInputs.copy(message = issueMessage, email = issueEmail, messageError = "", emailError = ""))
        }
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_EMAIL = "email"
    }
}
