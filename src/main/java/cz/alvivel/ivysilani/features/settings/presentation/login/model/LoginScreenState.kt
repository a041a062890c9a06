/*
 * Bundles three separately tracked operation states, each starting as Idle, with a flag for
 * whether the login screen's dialog is open.
 */
package cz.alvivel.ivysilani.features.settings.presentation.login.model

import cz.alvivel.ivysilani.shared.core.data.State

data class LoginScreenState(
    val loginState: State<Boolean> = State.Idle,
    val migrationState: State<Boolean> = State.Idle,
    val dataRemovalState: State<Boolean> = State.Idle,
    val openDialog: Boolean = false,
)
