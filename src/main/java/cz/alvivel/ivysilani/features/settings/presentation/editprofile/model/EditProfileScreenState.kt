package cz.alvivel.ivysilani.features.settings.presentation.editprofile.model

import cz.alvivel.ivysilani.shared.core.data.State

/**
 * Logout and the account deletion request report their results separately; the deletion dialog
 * starts closed.
 */
data class EditProfileScreenState(
    val logoutUserState: State<Boolean> = State.Idle,
    val deleteAccountDialogOpen: Boolean = false,
    val sendDeleteEmailState: State<Boolean> = State.Idle,
)
