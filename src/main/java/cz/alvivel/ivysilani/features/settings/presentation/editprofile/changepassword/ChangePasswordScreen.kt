/*
 * Builds the change-password screen and routes user input and navigation through a
 * ChangePasswordViewModel and a ChangePasswordNavigation. The view model's screen-state stream
 * drives everything drawn: a loading spinner, the form, an error dialog, a current-password
 * mismatch dialog and a success Toast. Field edits and the submit tap go back to the view model,
 * which is expected to publish a new ChangePasswordScreenState. Once changePasswordState turns
 * Loaded, the screen shows a Toast and leaves by navigating back.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.changepassword.model.ChangePasswordScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.CommonErrorAlertDialog
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.OutlinedTextFieldPassword
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Suppress("UnusedPrivateMember")
@Composable
fun ChangePasswordScreen(
    viewModel: ChangePasswordViewModel,
    windowSize: WindowSize,
    changePasswordNavigation: ChangePasswordNavigation
) {

    // Status bar icons are dark only when the system is in light theme, so they stay readable on
    // the themed status bar colour.
    val systemUiController = rememberSystemUiController()

    // Reading `.value` from collectAsState recomposes this function on every emission, so each
    // branch below always reflects the latest state.
    val screenState = viewModel.screenStateStream.collectAsState().value

    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "") },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_arrow_left,
                        contentDescription = stringResource(R.string.general_back),
                        onClick = {
                            changePasswordNavigation.onNavigateBack()
                        }
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        }
    ) {

        // While the common state is Loading, the spinner replaces the whole form, so no field or
        // button can be used until loading ends.
        if (screenState.commonScreenState is State.Loading) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface)) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colors.onSurface
                )
            }
        } else {
            // The view model is passed in whole so the content can forward field changes, submit
            // taps and dialog closing to it.
            ScreenContent(
                model = viewModel,
                state = screenState,
                changePasswordNavigation
            )
        }
        
        // This check sits outside the loading branch, so the success path runs whether or not the
        // form is shown.
        if (screenState.changePasswordState is State.Loaded) {
            // Context and message are read here because LocalContext and stringResource are
            // composable reads and cannot be called inside the effect's coroutine.
            val context = LocalContext.current
            val successMessage = stringResource(R.string.my_ct_edit_profile_password_change_success)
            // Keyed on Unit, the Toast and back navigation run once while this branch stays in
            // composition, not on each recomposition.
            LaunchedEffect(Unit) {
                Toast.makeText(
                    context,
                    successMessage,
                    Toast.LENGTH_SHORT
                ).show()
                // Navigation comes after the Toast is shown, because leaving first would remove
                // this composable and cancel the effect.
                changePasswordNavigation.onNavigateBack()
            }
        }
    }
}

/**
 * Draws any pending dialogs and then the form, all from the given state snapshot.
 */
@Composable
private fun ScreenContent(
    model: ChangePasswordViewModel,
    state: ChangePasswordScreenState,
    navigation: ChangePasswordNavigation
) {

    // The dialog stays open for as long as the state is Error; when the error has no message, a
    // generic string resource is shown instead.
    if (state.commonScreenState is State.Error) {
        val errorMessage = state.commonScreenState.error.message
            ?: stringResource(R.string.user_state_unknown_error)

        CommonErrorAlertDialog(text = errorMessage, open = true)
    }

    /**
     * Password match old dialog
     */
    if (state.passwordMatchOldState is State.Error) {
        // Shown while passwordMatchOldState is Error, and it closes only when the view model
        // clears that state.
        PasswordNotMatchOldDialog(
            model = model,
            navigation = navigation
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The current-password field reports passwordError from the inputs, while the new-password
        // field below reports newPasswordError.
        OutlinedTextFieldPassword(
                labelStringResId = R.string.my_ct_edit_profile_old_password,
                value = state.changePasswordInputs.currentPassword,
                error = state.changePasswordInputs.passwordError,
                onValueChange = { currentPassword -> model.onCurrentPasswordChange(currentPassword) },
                modifier = Modifier.fillMaxWidth()
            )


        OutlinedTextFieldPassword(
            labelStringResId = R.string.my_ct_edit_profile_new_password,
            value = state.changePasswordInputs.newPassword,
            error = state.changePasswordInputs.newPasswordError,
            underHint = R.string.my_ct_edit_profile_password_length,
            onValueChange = { password -> model.onNewPasswordChange(password) },
            modifier = Modifier.fillMaxWidth()
        )

        // The whole full-width row is clickable and marked as a button for accessibility, and it
        // hands the tap to the navigation callbacks.
        Text(
            text = stringResource(id = R.string.my_ct_edit_profile_password_tips),
            modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = { navigation.onPasswordTipsClick() }, role = Role.Button)
                .padding(start = 16.dp),
            textDecoration = TextDecoration.Underline,
            style = CtTheme.typography.body14.copy(color = CtTheme.colors.onSecondaryButton)
        )

        // Submitting only calls updateUserPassword; the loading and result states that follow come
        // back through the state stream.
        PrimaryButton(
            text = stringResource(id = R.string.my_ct_edit_profile_update_information),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 24.dp),
            enabled= isChangePasswordButtonEnabled(state),
            onClick = { model.updateUserPassword() }
        )
    }
}

/**
 * Both buttons clear the dialog state through the view model, and the second one also opens the
 * forgotten-password flow.
 */
@Composable
private fun PasswordNotMatchOldDialog(
    model: ChangePasswordViewModel,
    navigation: ChangePasswordNavigation
) {
    // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog open;
    // only its buttons close it.
    AlertDialog(
        onDismissRequest = { },
        text = { Text(text = "Nesouhlasí stávající heslo.") },
        confirmButton = {
            TextButton(
                content = { Text(text = "Znovu") },
                onClick = { model.closePasswordMatchOldDialog() }
            )
        },
        dismissButton = {
            TextButton(
                content = { Text(text = "Změnit heslo") },
                onClick = {
                    model.closePasswordMatchOldDialog()
                    navigation.onForgottenPasswordClick()
                }
            )
        }
    )
}

/**
 * The button's enabled state depends only on input lengths, not on the field error values.
 */
private fun isChangePasswordButtonEnabled(
    state: ChangePasswordScreenState
): Boolean {
    // Both fields need at least six characters: a five-character current password such as "abcde"
    // keeps the button disabled, while "abcdef" with a six-character new password enables it.
    return state.changePasswordInputs.currentPassword.length >= 6
            && state.changePasswordInputs.newPassword.length >= 6
}
