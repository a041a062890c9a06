/*
 * Runs an episode's report-an-issue dialog: message, email, episode identifier and dialog
 * visibility live in the SavedStateHandle, and each edit is mirrored into the screen state for
 * display. reportIssue validates the stored values, writes any error texts into the screen state,
 * then submits a ticket through the use case and exposes it as Loading, then Loaded or Error.
 * loadIdec must run before reportIssue, because the submission reads the identifier only from the
 * handle. The constructor's episodeId only seeds the displayed idec.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeScreenState
import cz.alvivel.ivysilani.features.episode.presentation.model.ReportEpisodeIssueInputs
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueInput
import cz.alvivel.ivysilani.features.settings.domain.model.User
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.shared.analytics.events.ErrorReportEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeId
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import kotlinx.coroutines.launch

open class ReportIssueEpisodeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val reportIssueUseCase: ReportIssueUseCase,
    private val reportIssueMessageComposer: ReportIssueMessageComposer,
    private val analyticsService: AnalyticsService,
    episodeId: EpisodeId?
) : BaseStateViewModel<EpisodeScreenState>(EpisodeScreenState(
    reportIssueInputs = ReportEpisodeIssueInputs(idec = episodeId?.value.orEmpty())
)) {
    /**
     * Backed by the SavedStateHandle, so the value outlives the view model; an unset key reads as
     * an empty string.
     */
    private var issueMessage: String
        get() = savedStateHandle.get<String>(KEY_MESSAGE).orEmpty()
        set(value) = savedStateHandle.set(KEY_MESSAGE, value)
    private var issueEmail: String
        get() = savedStateHandle.get<String>(KEY_EMAIL).orEmpty()
        set(value) = savedStateHandle.set(KEY_EMAIL, value)
    private var issueIdec: String
        get() = savedStateHandle.get<String>(KEY_IDEC).orEmpty()
        set(value) = savedStateHandle.set(KEY_IDEC, value)
    /**
     * An unset key reads as false, so the dialog starts hidden.
     */
    var showDialog: Boolean
        get() = savedStateHandle.get(KEY_SHOW_DIALOG) ?: false
        set(value) = savedStateHandle.set(KEY_SHOW_DIALOG, value)

    fun showReportIssueDialog(show: Boolean) {
        showDialog = show
        // Reads the property back so the screen state shows exactly what the handle holds.
        updateState { copy(showReportIssueDialog = showDialog) }
    }

    fun onMessageChange(message: String) {
        issueMessage = message
        updateState { copy(reportIssueInputs = reportIssueInputs.copy(message = message)) }
    }

    fun onEmailChange(email: String) {
        issueEmail = email
        updateState { copy(reportIssueInputs = reportIssueInputs.copy(email = email)) }
    }

    fun reportIssue(context: Context) {
        // Validation runs before anything is launched; on failure the error texts are already in
        // the state and no request is made.
        if (!areInputsValid(context)) return
        viewModelScope.launch {
            updateState { copy(reportIssueTicket = State.Loading) }
            try {
                // The description and email come from the handle-backed values, not from the
                // screen state's inputs.
                val ticket = reportIssueUseCase(
                    ReportIssueInput(
                        description = reportIssueMessageComposer.getEpisodeReportMessage(
                            issueMessage = issueMessage,
                            issueEmail = issueEmail,
                            idec = issueIdec
                        ),
                        email = issueEmail,
                        summary = context.getString(R.string.report_issue_form_summary),
                        type = ReportIssueInput.TicketType.SERVICE
                    )
                )
                // The analytics event is logged only on this success path, inside the state
                // update.
                updateState {
                    analyticsService.logEvent(ErrorReportEvent())
                    copy(reportIssueTicket = State.Loaded(ticket))
                }
            } catch (e: Exception) {
                updateState { copy(reportIssueTicket = State.Error(e)) }
            }
        }
    }

    /**
     * Checks both fields in one pass, so both errors can appear together, and a field that passes
     * gets "" to clear its old error. Example: message "  " and email "x" set the empty-message
     * text and the invalid-email text and return false.
     */
    private fun areInputsValid(context: Context): Boolean {
        var inputsValid = true
        // The returned flag is only right if updateState runs this lambda before it returns.
        updateState {
            copy(
                reportIssueInputs = reportIssueInputs.copy(
                    messageError = issueMessage.isBlank()
                        .also { if (it) inputsValid = false }
                        .takeIf { it }
                        ?.let {
                            context.getString(R.string.report_issue_message_empty)
                        }.orEmpty(),
                    emailError = when {
                        // A blank email gets the empty-email text and skips the pattern check.
                        issueEmail.isBlank() -> {
                            inputsValid = false
                            context.getString(R.string.report_issue_email_empty)
                        }
                        !Patterns.EMAIL_ADDRESS.matcher(issueEmail).matches() -> {
                            inputsValid = false
                            context.getString(R.string.report_issue_email_invalid)
                        }
                        else -> ""
                    }
                )
            )
        }
        return inputsValid
    }

    /**
     * Returns the ticket to Idle so a Loaded or Error result is not shown again.
     */
    fun clearReportIssueTicketState() {
        updateState { copy(reportIssueTicket = State.Idle) }
    }

    /**
     * Clears the message, email and both errors but leaves the stored idec and the ticket state.
     */
    fun closeDialog() {
        showReportIssueDialog(false)
        issueMessage = ""
        issueEmail = ""
        updateState {
            copy(
                reportIssueInputs = reportIssueInputs.copy(
                    message = issueMessage,
                    email = issueEmail,
                    messageError = "",
                    emailError = ""
                )
            )
        }
    }

    fun loadUserData(user: User) {
        // Goes through onEmailChange so the email is both stored and shown.
        onEmailChange(user.userInformation.email)
    }

    fun loadIdec(idec: String) {
        // Only stored, not copied into the screen state.
        issueIdec = idec
    }

    companion object {
        /**
         * Keys into the SavedStateHandle, shared by the getters and setters above.
         */
        private const val KEY_MESSAGE = "message"
        private const val KEY_EMAIL = "email"
        private const val KEY_IDEC = "idec"
        private const val KEY_SHOW_DIALOG = "show_dialog"
    }
}
