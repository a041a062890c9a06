package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState
import cz.alvivel.ivysilani.shared.ui.views.OutlinedTextFieldPassword

/**
 * Takes focusManager before viewModel, unlike the other fields, so positional calls must keep this
 * order.
 */
@Composable
internal fun PasswordField(
    screenState: RegistrationScreenState,
    focusManager: FocusManager,
    viewModel: RegistrationViewModel,
) {
    // The password rule stays under the field as a hint while there is no error, and the error
    // comes from the screen state.
    OutlinedTextFieldPassword(
        labelStringResId = R.string.my_ct_registration_password_hint,
        value = screenState.registrationInputs.password,
        onValueChange = viewModel::onPasswordChange,
        error = screenState.registrationInputs.passwordError,
        underHint = R.string.my_ct_registration_password_invalid,
        modifier = Modifier.fillMaxWidth(),
        // The Done action moves focus on to the next field
        keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) }),
    )
}
