/*
 * Shows a confirmation screen saying an email was sent to the user's address, with actions to
 * resend it, open the mail app or contact support. DeleteAccountEmailConfirmationScreen collects
 * the view model's and the main view model's state and passes them to ScreenScaffold.
 * ScreenScaffold draws an overlay for the resend result, then either a full-screen spinner during
 * logout or the scaffold with ScreenContent. Taps go to the view model (resendDeleteEmail,
 * clearResendEmailState, logoutUser) or to the navigation callbacks. Leaving the screen goes
 * through logoutUser, and onNavigateBack runs only after logoutState becomes Loaded.
 */
package cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.MainScreenState
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.editprofile.emailconfirmation.model.DeleteAccountEmailConfirmationScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun DeleteAccountEmailConfirmationScreen(
    mainViewModel: MainViewModel,
    viewModel: DeleteAccountEmailConfirmationViewModel,
    windowSize: WindowSize,
    deleteAccountEmailConfirmationNavigation: DeleteAccountEmailConfirmationNavigation,
) {
    // The status bar colour is set again on every recomposition. Icons are dark only when the
    // system is not in dark theme, so they contrast with the bar.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = isSystemInDarkTheme().not()
    )
    // collectAsState recomposes this screen whenever either stream emits. The main state is needed
    // only for the user's email shown in the disclaimer.
    val screenState = viewModel.screenStateStream.collectAsState().value
    val mainScreenState = mainViewModel.screenStateStream.collectAsState().value
    ScreenScaffold(
        state = screenState,
        viewModel = viewModel,
        windowSize = windowSize,
        deleteAccountEmailConfirmationNavigation = deleteAccountEmailConfirmationNavigation,
        mainScreenState = mainScreenState,
    )
}

@Composable
fun ScreenScaffold(
    state: DeleteAccountEmailConfirmationScreenState,
    viewModel: DeleteAccountEmailConfirmationViewModel,
    windowSize: WindowSize,
    deleteAccountEmailConfirmationNavigation: DeleteAccountEmailConfirmationNavigation,
    mainScreenState: MainScreenState
) {
    // Keeps the scaffold state across recompositions, and the Scaffold below uses it.
    val scaffoldState = rememberScaffoldState()
    // resendState drives an overlay drawn on top of the scaffold. Loaded shows a success
    // dialog, Loading shows a blocking spinner and Error shows a toast. Any other state draws
    // nothing.
    when (state.resendState) {
        // State loaded
        is State.Loaded -> {
            // onDismissRequest is empty, so back or an outside tap does not close the dialog. It
            // goes away only when OK clears resendState and it leaves Loaded.
            AlertDialog(
                onDismissRequest = {
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            viewModel.clearResendEmailState()
                        }) {
                        Text(
                            "OK".capitalize(),
                            color = MaterialTheme.colors.primary
                        )
                    }
                },
                text = {
                    Text(
                        stringResource(R.string.my_ct_confirmation_email_success_email_resend)
                    )
                },
            )
        }
        is State.Loading -> {
            // The spinner dialog can't be closed by back or an outside tap, so it stays up until
            // resendState leaves Loading.
            Dialog(
                onDismissRequest = {
                },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            color = MaterialTheme.colors.onSurface
                        )
                    }
                }
            )
        }
        is State.Error -> {
            // Context and message are read here in composition because LocalContext and
            // stringResource cannot be called inside the LaunchedEffect coroutine.
            val context = LocalContext.current
            val message = stringResource(R.string.my_ct_delete_account_confirmation_disclaimer_email_resend_fail)
            // Keyed on the error value, so the toast shows once for that value rather than on
            // every recomposition.
            LaunchedEffect(state.resendState) {
                Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
                // Clearing moves resendState out of Error, which removes this branch. Without it,
                // the same Error value would stay and no later toast could be triggered by it.
                viewModel.clearResendEmailState()
            }

        }
        else -> {
        }
    }

    // While logout runs, the whole scaffold is replaced by a surface-coloured spinner.
    // ScreenContent and its BackHandler are then not composed, so system back is not routed to
    // logoutUser during this time.
    if (state.logoutState.isLoading) {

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

        // The close icon in the top bar calls logoutUser instead of navigating. Navigation happens
        // later in the content block.
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            scaffoldState = scaffoldState,
            topBar = {


                TopAppBar(
                    title = { },
                    modifier = Modifier.statusBarsPadding(),
                    navigationIcon = {

                        ToolbarIcon(
                            iconResId = R.drawable.ic_close,
                            contentDescription = stringResource(R.string.general_back),
                            onClick = { viewModel.logoutUser() })
                    },
                    backgroundColor = CtTheme.colors.topBar,
                    elevation = 0.dp
                )
            },
            content = {
                if (state.logoutState is State.Loaded) {
                    // Leaving the screen waits for a finished logout. Both the close icon and
                    // system back only start logout, and this branch does the navigation once
                    // logoutState is Loaded.
                    LaunchedEffect(state.logoutState) {
                        // Keyed on the Loaded value, so onNavigateBack runs once for it, not on
                        // each recomposition of the content.
                        deleteAccountEmailConfirmationNavigation.onNavigateBack()
                    }
                }
                ScreenContent(deleteAccountEmailConfirmationNavigation, viewModel, mainScreenState)
            },
        )
    }
}

@Composable
private fun ScreenContent(
    navigation: DeleteAccountEmailConfirmationNavigation,
    model: DeleteAccountEmailConfirmationViewModel,
    state: MainScreenState,
) {


    // Stacks the icon, header, disclaimer, resend and support text, and the open-email button,
    // top-aligned and centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_circle_e_mail),
            contentDescription = "",
            modifier = Modifier
                .width(56.dp)
                .height(56.dp)
        )
        Text(
            text = stringResource(R.string.my_ct_confirmation_email_header),
            modifier = Modifier.padding(top = 18.dp),
            style = CtTheme.typography.header24.copy(color = CtTheme.colors.onSecondaryButton),
            textAlign = TextAlign.Center
        )

        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.my_ct_delete_account_confirmation_disclaimer_part1))
                append(" ")
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.SemiBold,
                    )
                ) {
                    // The email comes from the main screen state. If userData or userInformation
                    // is null, the bold span is empty and the text reads part1, two spaces, then
                    // part2.
                    append(state.userData?.userInformation?.email.orEmpty())
                }
                append(" ")
                append(stringResource(R.string.my_ct_delete_account_confirmation_disclaimer_part2))
                // Two newlines leave a blank line between part2 and part3. The trailing newline
                // adds space before the resend text that follows.
                append("\n\n")
                append(stringResource(R.string.my_ct_delete_account_confirmation_disclaimer_part3))
                append("\n")
            },
            modifier = Modifier.padding(top = 16.dp),
            style = CtTheme.typography.body18.copy(color = CtTheme.colors.textOnSecondaryButton),
            textAlign = TextAlign.Center
        )

        // Holds the tappable resend and support links.
        EmailReceiveInformationText(navigation, model)
        // Opening the mail app is left entirely to the navigation callback, and the state is not
        // touched.
        PrimaryButton(
            text = stringResource(R.string.my_ct_confirmation_email_open_email),
            onClick = {
                navigation.onOpenEmailClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        )

        // Enabled unconditionally while ScreenContent is composed, so system back starts logout
        // instead of popping the screen.
        BackHandler(true) {
            model.logoutUser()
        }
    }
}


/**
 * Builds one annotated string with two tagged ranges, "resend" and "support". ClickableText maps
 * each tap offset back to those ranges.
 */
@Composable
private fun EmailReceiveInformationText(navigation: DeleteAccountEmailConfirmationNavigation, model: DeleteAccountEmailConfirmationViewModel) {
    // The same colour styles both link spans.
    val onSecondaryButtonColor = CtTheme.colors.onSecondaryButton
    val text = buildAnnotatedString {
        append(stringResource(R.string.my_ct_delete_account_confirmation_disclaimer_part4))

        // The resend annotation opens before the leading space, so tapping that space also
        // triggers a resend.
        pushStringAnnotation(
            tag = "resend",
            annotation = "resend"
        )
        append(" ")

        withStyle(
            style = SpanStyle(
                color = onSecondaryButtonColor,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(R.string.my_ct_confirmation_email_support_information_part_2))
        }
        // Closes the resend annotation. withStyle has already popped its own style, so this pop
        // ends only the annotation.
        pop()
        append(" ")

        append(stringResource(R.string.my_ct_confirmation_email_support_information_part_3))
        append(" ")
        // The annotation's item is the support URL, which the click handler reads back. The space
        // appended just before lies outside the range.
        pushStringAnnotation(tag = "support", annotation = SUPPORT_CONTACT_URL)
        withStyle(
            style = SpanStyle(
                color = onSecondaryButtonColor,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(R.string.my_ct_confirmation_email_support_information_part_4))
        }
        pop()
        // The final period is plain text, and tapping it does nothing.
        append(".")


    }
    // Both lookups run on every tap. getStringAnnotations with start equal to end returns the
    // annotations whose range covers that offset. The two ranges don't overlap, so at most one
    // action fires, and taps on plain text fire none.
    ClickableText(
        modifier = Modifier,
        text = text,
        style = CtTheme.typography.body16.copy(textAlign = TextAlign.Center),
        onClick = {
            text.getStringAnnotations(
                tag = "resend",
                start = it,
                end = it
            ).firstOrNull()?.let {
                // The annotation's content is ignored, because its presence at the offset is
                // enough to request a resend.
                model.resendDeleteEmail()
            }

            text.getStringAnnotations(
                tag = "support",
                start = it,
                end = it
            ).firstOrNull()?.let {
                // Here it is the matched annotation, which shadows the tap offset. Its item is
                // SUPPORT_CONTACT_URL.
                val supportUrl = it.item
                navigation.onContactSupportClick(supportUrl)
            }
        }
    )
}

/**
 * Used only as the support annotation's item, and from there passed to onContactSupportClick.
 */
private const val SUPPORT_CONTACT_URL = "https://www.broadcaster.example/contacts/"
