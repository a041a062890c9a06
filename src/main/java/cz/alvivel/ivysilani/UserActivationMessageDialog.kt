package cz.alvivel.ivysilani

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.shared.userdialogs.UserErrorDialog

@Composable
fun UserActivationMessageDialog(result: UserActivationResult, activity: MainActivity) {
    // This dialog has only one button, labelled OK, and pressing it just empties the dialog.
    UserErrorDialog(
        header = result.headerResource?.let {
            stringResource(id = it)
        },
        message = stringResource(id = result.messageResource),
        cancelButtonText = stringResource(id = R.string.general_ok),
        onCancelClick = {
            activity.binding.errorDialogView.setContent {}
        }
    )
}
