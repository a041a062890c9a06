/*
 * Renders a form for editing the signed-in user's first and last name from two state streams: the
 * edit view model's screen state and the main view model's state, which holds the stored user
 * data. On first composition the stored user data is passed to the edit view model. Text edits and
 * the update click go to that view model. While the common state is loading, a spinner replaces
 * the form. When the name update reaches Loaded, a toast is shown and the screen navigates back.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.MainScreenState
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.editname.model.EditNameScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.CommonErrorAlertDialog
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.OutlinedTextField
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun EditNameScreen(
    mainViewModel: MainViewModel,
    viewModel: EditNameViewModel,
    editNameNavigation: EditNameNavigation,
    windowSize: WindowSize
) {
    val systemUiController = rememberSystemUiController()
    // Both streams are collected as Compose state, so an emission from either view model
    // recomposes the whole screen.
    val screenState by viewModel.screenStateStream.collectAsState()
    val mainState by mainViewModel.screenStateStream.collectAsState()

    // This runs on every recomposition and uses dark icons only when the system is in light theme.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    // Keyed on Unit, this runs once when the screen enters composition and reads mainState as it
    // is at that moment. If userData is null then, nothing is loaded, and user data that arrives
    // later does not re-run it.
    LaunchedEffect(key1 = Unit) {
        mainState.userData?.also { userData ->
            viewModel.loadUserData(userData)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_arrow_left,
                        contentDescription = stringResource(R.string.general_back),
                        onClick = { editNameNavigation.onNavigateBack() }
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        },
        content = {
            if (screenState.commonScreenState is State.Loading) {
                // The box fills the area with the surface colour, so the form is hidden while
                // loading.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.surface),
                    contentAlignment = Alignment.TopStart
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colors.onSurface
                    )
                }
            } else {
                ScreenContent(mainState = mainState, viewModel = viewModel, screenState = screenState)
            }

            if (screenState.updateUserNameState is State.Loaded) {
                // Context and message are read during composition because the effect body below is
                // not composable and cannot call stringResource or read LocalContext.
                val context = LocalContext.current
                val successMessage = stringResource(R.string.my_ct_edit_profile_change_name_success)
                // Keyed on the update state, the toast and back navigation fire once for each new
                // Loaded value, not on every recomposition that still sees Loaded.
                LaunchedEffect(screenState.updateUserNameState) {
                    Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show()
                    editNameNavigation.onNavigateBack()
                }
            }
        }
    )
}

@Composable
private fun ScreenContent(
    mainState: MainScreenState,
    viewModel: EditNameViewModel,
    screenState: EditNameScreenState
) {
    // Validation and common errors are checked independently, so both dialogs can be composed at
    // once. A null exception message falls back to the fixed text.
    if (screenState.validationState is State.Error) {
        CommonErrorAlertDialog((screenState.validationState as State.Error).error.message ?: "Nastala neznámá chyba", true)
    }

    if (screenState.commonScreenState is State.Error) {
        CommonErrorAlertDialog((screenState.commonScreenState as State.Error).error.message ?: "Nastala neznámá chyba", true)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each keystroke goes only to the view model, so the field shows new text only after the
        // view model emits updated inputs.
        OutlinedTextField(
            labelStringResId = R.string.my_ct_registration_first_name_hint,
            value = screenState.editNameInputs.firstName,
            onValueChange = { viewModel.onFirstNameChange(it) },
            error = screenState.editNameInputs.firstNameError,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text
            )
        )

        OutlinedTextField(
            labelStringResId = R.string.my_ct_registration_last_name_hint,
            value = screenState.editNameInputs.lastName,
            onValueChange = { viewModel.onLastNameChange(it) },
            error = screenState.editNameInputs.lastNameError,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text
            ),
        )

        Text(
            text = stringResource(R.string.my_ct_registration_first_name_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            style = CtTheme.typography.body14
        )
        // The click only starts the update. Success is observed through updateUserNameState in the
        // calling screen.
        PrimaryButton(
            text = stringResource(R.string.my_ct_edit_profile_update_information),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 24.dp),
            onClick = { viewModel.updateUserNames() },
            enabled = isChangeNameButtonEnabled(screenState, mainState)
        )
    }
}

/**
 * Returns true only when the typed first name is non-blank, has at least two characters, and
 * either typed name differs from the stored one. Example: stored Ann/Lee with typed Ann/Lee gives
 * false, typed A gives false, and typed Anna/Lee gives true.
 */
private fun isChangeNameButtonEnabled(screenState: EditNameScreenState, mainState: MainScreenState): Boolean {
    val firstName = mainState.userData?.userInformation?.firstName
    val lastName = mainState.userData?.userInformation?.lastName
    val name = screenState.editNameInputs.firstName
    val lastNames = screenState.editNameInputs.lastName
    // The length counts every character, spaces included.
    if (name.isNotBlank() && name.length < 2) {
        return false
    }

    if (name.isBlank()) return false

    // Elvis binds tighter than !=, so a null stored last name compares as an empty string. A null
    // stored first name never equals the non-blank typed one, so in that case the button is
    // enabled once the checks above pass.
    return firstName != name || lastName ?: "" != lastNames
}
