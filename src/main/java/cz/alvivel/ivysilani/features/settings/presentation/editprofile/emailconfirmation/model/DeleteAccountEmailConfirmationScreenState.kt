package cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation.model

import cz.alvivel.ivysilani.shared.core.data.State

/**
 * Both the logout and the resend of the deletion e-mail start Idle.
 */
data class DeleteAccountEmailConfirmationScreenState(
    val logoutState: State<Boolean> = State.Idle,
    val resendState: State<Boolean> = State.Idle,
)
