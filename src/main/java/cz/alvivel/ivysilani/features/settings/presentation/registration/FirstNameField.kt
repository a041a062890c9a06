/*
 * Renders the first-name input of the registration form. The text and its error come from the
 * screen state, and every edit goes to the view model's onFirstNameChange, so the view model
 * drives what is shown.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.registration.model.RegistrationScreenState
import cz.alvivel.ivysilani.shared.ui.views.OutlinedTextField

@Composable
internal fun FirstNameField(
    screenState: RegistrationScreenState,
    viewModel: RegistrationViewModel,
    focusManager: FocusManager,
) {
    // The 16 dp top padding puts space above this field, which the email and last-name fields do
    // not add. The plain text keyboard accepts any characters, so any check on the name shows up
    // only through firstNameError.
    OutlinedTextField(
        labelStringResId = R.string.my_ct_registration_first_name_hint,
        value = screenState.registrationInputs.firstName,
        onValueChange = viewModel::onFirstNameChange,
        error = screenState.registrationInputs.firstNameError,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        // The Done action moves focus on to the next field
        keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) })
    )
}
