/*
 * Composable showing a user activation result's optional header and message with one OK button,
 * which closes it by clearing the activity's error dialog view. It applies no theme of its own.
 */
package cz.alvivel.ivysilani

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.shared.userdialogs.UserErrorDialog

@Composable
fun UserActivationMessageDialog(result: UserActivationResult, activity: MainActivity) {
    UserErrorDialog(
        title = result.headerResource?.let {
            stringResource(id = it)
        },
        text = stringResource(id = result.messageResource),
        closeButtonText = stringResource(id = R.string.general_ok),
        onCloseButtonClick = {
            activity.binding.errorDialogView.setContent {}
        }
    )
}
