/*
 * Renders the email input of the registration form as a full-width, single-line text field. Its
 * text and error are both read from the screen state, and each edit goes to the view model's
 * onEmailChange, so the field keeps no text state of its own.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.KeyboardType

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState
import cz.alvivel.ivysilani.shared.ui.views.OutlinedTextField

@Composable
internal fun EmailField(
    screenState: RegistrationScreenState,
    viewModel: RegistrationViewModel,
    focusManager: FocusManager,
) {
    // The email keyboard type only changes which keyboard is offered and does not check the text,
    // so any error shown comes from emailError.
    OutlinedTextField(
        labelStringResId = R.string.my_ct_registration_email_hint,
        value = screenState.registrationInputs.email,
        onValueChange = viewModel::onEmailChange,
        error = screenState.registrationInputs.emailError,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        // The Done action moves focus on to the next field
        keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) })
    )
}
