package cz.alvivel.ivysilani.features.settings.presentation.registration.model

import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.shared.core.data.State

/**
 * A new screen starts with an empty form and nothing sent. An already registered e-mail is kept
 * apart from the other registration failures in userExistsState.
 */
data class RegistrationScreenState(
    val registrationInputs: RegistrationInputs = RegistrationInputs(),
    val registrationState: State<UserRegistrationCode> = State.Idle,
    val userExistsState: State<Any> = State.Idle,
)
