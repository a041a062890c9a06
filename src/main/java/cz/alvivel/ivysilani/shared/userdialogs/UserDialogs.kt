/*
 * Turns a user status into a blocking alert dialog. UserErrorHandler picks the title, body, button
 * labels and navigation callbacks for the status, and UserErrorDialog renders them. Every dialog
 * has a close button wired to navigation.onCloseClick. Some statuses add an action button that
 * leads to login or password recovery. The dialog never removes itself, so it stays shown until
 * the calling composition stops calling UserErrorHandler.
 */
package cz.alvivel.ivysilani.shared.userdialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.domain.errors.GraphQlUserStatus
import cz.alvivel.ivysilani.shared.domain.model.UserStatus
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import java.util.Locale

@Composable
fun UserErrorHandler(
    reason: UserStatus,
    navigation: DialogNavigation
) {
    // The branch is chosen by reason.status alone. A non-null reason.message replaces the default
    // body text only in the expired-token, old-password and fallback branches.
    when (reason.status) {
        // An expired token offers login as the action, and the close button carries the shared
        // acknowledgment label.
        GraphQlUserStatus.TOKEN_EXPIRED -> {
            UserErrorDialog(
                title = stringResource(id = R.string.user_state_token_expired_title),
                text = reason.message ?: stringResource(id = R.string.user_state_token_expired_content),
                closeButtonText = stringResource(id = R.string.user_state_general_understand),
                actionButtonText = stringResource(id = R.string.settings_registration_login),
                onActionButtonClick = navigation::onLoginClick,
                onCloseButtonClick = navigation::onCloseClick
            )
        }

        // No action text is passed, so this dialog shows only the close button, and
        // onActionButtonClick keeps its empty default.
        GraphQlUserStatus.USER_DOES_NOT_EXIST -> {
            UserErrorDialog(
                title = stringResource(id = R.string.user_state_user_does_not_exist_title),
                text = stringResource(id = R.string.user_state_user_does_not_exist_content),
                closeButtonText = stringResource(id = R.string.user_state_general_understand),
                onCloseButtonClick = navigation::onCloseClick
            )
        }

        // The close button uses the "later" label, so the user can postpone logging in again after
        // the password change.
        GraphQlUserStatus.USER_CHANGED_PASSWORD -> {
            UserErrorDialog(
                title = stringResource(id = R.string.user_state_user_changed_password_title),
                text = stringResource(id = R.string.user_state_user_changed_password_content),
                closeButtonText = stringResource(id = R.string.user_state_password_changed_later),
                actionButtonText = stringResource(id = R.string.settings_registration_login),
                onActionButtonClick = navigation::onLoginClick,
                onCloseButtonClick = navigation::onCloseClick
            )
        }

        // No title is passed, so the title slot renders nothing. The action routes to
        // onForgottenPasswordClick instead of login.
        GraphQlUserStatus.PASSWORD_MATCH_OLD -> {
            UserErrorDialog(
                text = reason.message ?: stringResource(id = R.string.user_state_password_match_error_title),
                closeButtonText = stringResource(id = R.string.user_state_password_match_error_try_again),
                actionButtonText = stringResource(id = R.string.user_state_password_match_error_forgotten_password),
                onActionButtonClick = navigation::onForgottenPasswordClick,
                onCloseButtonClick = navigation::onCloseClick
            )
        }

        else -> {
            // Any other status gets an untitled dialog with a single close button and the message
            // or a generic unknown-error text.
            UserErrorDialog(
                text = reason.message ?: stringResource(id = R.string.user_state_unknown_error),
                closeButtonText = stringResource(id = R.string.general_understand),
                onCloseButtonClick = navigation::onCloseClick
            )
        }
    }
}

/**
 * Title and action button are optional. A null actionButtonText hides the action button even if
 * onActionButtonClick is supplied.
 */
@Composable
fun UserErrorDialog(
    title: String? = null,
    text: String,
    closeButtonText: String,
    actionButtonText: String? = null,
    onActionButtonClick: () -> Unit = {},
    onCloseButtonClick: () -> Unit
) {
    // onDismissRequest is a no-op, so any dismiss request that still arrives leaves the dialog on
    // screen.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            if (actionButtonText != null) {
                TextButton(onClick = { onActionButtonClick() }) {
                    // Uppercasing with Locale.ROOT keeps labels independent of the device locale,
                    // for example avoiding the Turkish dotted-I mapping of "i".
                    Text(actionButtonText.uppercase(Locale.ROOT))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { onCloseButtonClick() }) {
                Text(closeButtonText.uppercase(Locale.ROOT))
            }
        },
        title = {
            title?.let {
                // The header style applies only when a title exists; a null title leaves the slot
                // empty.
                Text(
                    text = it,
                    style = CtTheme.typography.header18
                )
            }
        },
        text = {
            Text(
                text = text,
                style = CtTheme.typography.body14
            )
        },
        // The dialog can only be closed through its buttons
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
