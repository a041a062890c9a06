package cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation.model

import cz.alvivel.ivysilani.shared.core.data.State

/**
 * The addresses the confirmation went to, the registration code a resend is keyed by, and the
 * state of the last resend.
 */
data class EmailConfirmationScreenState(
    val email: String,
    val parentMail: String? = null,
    val code: String,
    val resendRegistrationEmailDataState: State<Boolean> = State.Idle,
)
