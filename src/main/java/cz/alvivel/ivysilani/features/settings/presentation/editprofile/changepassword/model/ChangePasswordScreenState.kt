/*
 * Combines the form inputs with three separate State values, each starting at State.Idle, so the
 * default instance describes an untouched screen.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword.model

import cz.alvivel.ivysilani.shared.core.data.State

data class ChangePasswordScreenState(
    val changePasswordInputs: ChangePasswordInputs = ChangePasswordInputs(),
    val changePasswordState: State<Boolean> = State.Idle,
    val commonScreenState: State<Any?> = State.Idle,
    val passwordMatchOldState: State<String> = State.Idle
)
