/*
 * Renders the last-name input of the registration form as a full-width, single-line field bound to
 * the screen state, with each edit sent to the view model's onLastNameChange.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.KeyboardType

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState
import cz.alvivel.ivysilani.shared.ui.views.OutlinedTextField

@Composable
internal fun LastNameField(
    screenState: RegistrationScreenState,
    viewModel: RegistrationViewModel,
    focusManager: FocusManager,
) {
    // Unlike the email and first-name fields, Done here clears focus instead of moving it down,
    // which closes the keyboard. Keyboard navigation therefore stops at this field and does not go
    // on to another one.
    OutlinedTextField(
        labelStringResId = R.string.my_ct_registration_last_name_hint,
        value = screenState.registrationInputs.lastName,
        onValueChange = viewModel::onLastNameChange,
        error = screenState.registrationInputs.lastNameError,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
    )
}
