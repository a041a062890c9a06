/*
 * Immutable snapshot of the edit-name screen. It combines a general screen state, the current name
 * inputs, and separate states for the name update and validation. Every part starts idle or empty.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname.model

import cz.alvivel.ivysilani.shared.core.data.State

data class EditNameScreenState(
    val commonScreenState: State<Any> = State.Idle,
    val editNameInputs: EditNameInputs = EditNameInputs(),
    val updateUserNameState: State<Boolean> = State.Idle,
    val validationState: State<String> = State.Idle
)
