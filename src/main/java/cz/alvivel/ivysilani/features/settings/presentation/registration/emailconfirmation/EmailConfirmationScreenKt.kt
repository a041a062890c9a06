/*
 * Shows the screen that tells a newly registered user a confirmation email was sent, and lets them
 * resend it or contact support. EmailConfirmationScreen collects the view model's screen state and
 * passes it to ScreenScaffold. ScreenScaffold either shows a full error view or shows the normal
 * content, with a dialog on top that follows the resend state. ScreenContent and
 * EmailReceiveInformationText switch their wording whenever parentMail is non-null. The
 * information paragraph has tappable annotated spans that start a resend or open support, and both
 * actions are logged to analytics. The close icon and the system back press both call
 * onNavigateBack.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation.model.EmailConfirmationScreenState
import cz.alvivel.ivysilani.shared.analytics.events.RegistrationEmailResentEvent
import cz.alvivel.ivysilani.shared.analytics.events.RegistrationEmailTroubleshootingEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.DefaultErrorState
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

/**
 * This value is attached as the annotation on the support span, and it is handed to
 * onContactSupportClick when that span is tapped.
 */
private const val SUPPORT_CONTACT_URL = "https://www.support-site.example/contact/"

@Composable
fun EmailConfirmationScreen(
    viewModel: EmailConfirmationViewModel,
    emailConfirmationNavigation: EmailConfirmationNavigation,
    windowSize: WindowSize,
    analyticsService: AnalyticsService
) {
    // This runs on every recomposition. darkIcons is true only in the light theme, so the status
    // bar icons stay readable against the theme's status bar color.
    rememberSystemUiController().setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = isSystemInDarkTheme().not()
    )

    // Reading .value from collectAsState subscribes this composable to the stream, so each new
    // emission recomposes the whole tree with fresh state.
    val screenState = viewModel.screenStateStream.collectAsState()
        .value

    ScreenScaffold(
        emailConfirmationNavigation = emailConfirmationNavigation,
        screenState = screenState,
        viewModel,
        windowSize = windowSize,
        analyticsService = analyticsService
    )
}

@Composable
fun ScreenScaffold(
    emailConfirmationNavigation: EmailConfirmationNavigation,
    screenState: EmailConfirmationScreenState,
    viewModel: EmailConfirmationViewModel,
    windowSize: WindowSize,
    analyticsService: AnalyticsService
) {
    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = rememberScaffoldState(),
        topBar = {
            TopAppBar(
                title = { },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_close,
                        contentDescription = stringResource(R.string.general_back),
                        onClick = { emailConfirmationNavigation.onNavigateBack() }
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
            )
        },
    ) { paddingValues ->
        when (val resendState = screenState.resendRegistrationEmailDataState) {
            is State.Error -> DefaultErrorState(resendState.error, windowSize)
            else -> {
                // Code here only runs when the resend state is not Error. Loaded shows a success
                // dialog, Loading shows a blocking empty dialog, and any other state adds nothing
                // over the content.
                when (resendState) {
                    is State.Loaded -> {
                        // Tapping outside does nothing because onDismissRequest is empty. The
                        // dialog stays while the state is Loaded, and only the OK button acts by
                        // calling clearResendRegistrationEmailState.
                        AlertDialog(
                            onDismissRequest = {},
                            confirmButton = {
                                TextButton(
                                    onClick = {
                                        viewModel.clearResendRegistrationEmailState()
                                    }) {
                                    // The success message uses the parent variant when parentMail
                                    // is non-null, which matches the wording on the rest of the
                                    // screen.
                                    Text(text = stringResource(R.string.general_ok))
                                }
                            },
                            text = {
                                Text(
                                    stringResource(if (screenState.parentMail == null) R.string.my_ct_email_resend_successful else R.string.my_ct_email_resend_with_parent_successful),
                                    color = CtTheme.colors.onBackgroundAlternative,
                                    style = CtTheme.typography.header18
                                )
                            }
                        )
                    }
                    is State.Loading -> {
                        // This dialog has empty content and cannot be closed by a back press or an
                        // outside tap. It blocks touches on the content underneath until the state
                        // leaves Loading.
                        Dialog(
                            onDismissRequest = {},
                            properties = DialogProperties(
                                dismissOnBackPress = false,
                                dismissOnClickOutside = false
                            ),
                        ) { }
                    }
                    else -> Unit
                }
                // The content is drawn in every non-error state, so the Loaded and Loading dialogs
                // appear on top of it rather than replacing it.
                ScreenContent(
                    emailConfirmationNavigation = emailConfirmationNavigation,
                    state = screenState,
                    model = viewModel,
                    service = analyticsService
                )
            }
        }
    }
}

@Composable
private fun ScreenContent(
    emailConfirmationNavigation: EmailConfirmationNavigation,
    state: EmailConfirmationScreenState,
    model: EmailConfirmationViewModel,
    service: AnalyticsService
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Image(
            modifier = Modifier.size(44.dp),
            painter = painterResource(R.drawable.ic_circle_e_mail),
            contentDescription = ""
        )
        // The header switches to its parent wording when a parent address is present, in the same
        // way as the strings below.
        Text(
            modifier = Modifier.padding(top = 18.dp),
            textAlign = TextAlign.Center,
            text = stringResource(if (state.parentMail == null) R.string.my_ct_confirmation_email_header else R.string.my_ct_confirmation_email_header_with_parent),
            style = CtTheme.typography.header24.copy(
                color = CtTheme.colors.onSecondaryButton
            ),
        )

        val linkInfoPart1 =
            stringResource(if (state.parentMail == null) R.string.my_ct_confirmation_email_link_information_part_1 else R.string.my_ct_confirmation_email_link_information_with_parent_part_1)
        val linkInfoPartAndTxt = stringResource(R.string.my_ct_confirmation_email_and)
        val linkInfoPart2 =
            stringResource(if (state.parentMail == null) R.string.my_ct_confirmation_email_link_information_part_2 else R.string.my_ct_confirmation_email_link_information_with_parent_part_2)

        // Without a parent the result is part1 + " " + bold(email) + " " + part2. With a parent it
        // is part1 + " " + bold(email + " " + and + " " + parentMail) + " " + part2, so both
        // addresses share the SemiBold style.
        val emailLinkInfoBoldPart = buildAnnotatedString {
            append(linkInfoPart1)
            append(" ")
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.SemiBold,
                ),
            ) {
                append(state.email)
                // The joining word and the parent address are appended inside the bold block, so
                // they are styled like the user's email.
                if (state.parentMail != null) {
                    append(" ")
                    append(linkInfoPartAndTxt)
                    append(" ")
                    append(state.parentMail)
                }
            }
            append(" ")
            append(linkInfoPart2)
        }

        Text(
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            text = emailLinkInfoBoldPart,
            style = CtTheme.typography.body18.copy(
                color = CtTheme.colors.textOnSecondaryButton
            )
        )

        // This paragraph holds the tappable resend and support links, and its handlers call back
        // into the view model and the navigation.
        EmailReceiveInformationText(emailConfirmationNavigation, model, state, service)

        PrimaryButton(
            text = stringResource(R.string.my_ct_confirmation_email_open_email),
            onClick = { emailConfirmationNavigation.onOpenEmailClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        )

        // The system back press is sent to the same callback as the toolbar close icon, so both
        // ways of leaving the screen behave the same.
        BackHandler {
            emailConfirmationNavigation.onNavigateBack()
        }
    }
}

@Composable
private fun EmailReceiveInformationText(
    emailConfirmationNavigation: EmailConfirmationNavigation,
    model: EmailConfirmationViewModel,
    state: EmailConfirmationScreenState,
    service: AnalyticsService
) {
    // Only the first part changes when a parent address is present. The resend, joining and
    // support parts are the same in both cases.
    val informationText =
        stringResource(if (state.parentMail == null) R.string.my_ct_confirmation_email_support_information_part_1 else R.string.my_ct_confirmation_email_support_information_with_parent_part_1)
    val resendText =
        stringResource(R.string.my_ct_confirmation_email_support_information_part_2)
    val informationText23 =
        stringResource(R.string.my_ct_confirmation_email_support_information_part_3)
    val informationText24 =
        stringResource(R.string.my_ct_confirmation_email_support_information_part_4)

    val primaryColor = CtTheme.colors.onSecondaryButton

    // The built text is info + [resend: " " + underlined resendText] + " " + part3 + " " +
    // [support: underlined part4] + ".". The two annotated ranges never overlap, so a single tap
    // matches at most one tag.
    val receiveInformation = buildAnnotatedString {
        append(informationText)

        // The resend annotation stays open until the pop() that follows, so it also covers the
        // leading space. Tapping that space therefore triggers a resend too.
        pushStringAnnotation(
            tag = "resend",
            annotation = "resend",
        )
        append(" ")
        withStyle(
            style = SpanStyle(
                color = primaryColor,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(resendText)
        }
        // pop() closes the resend annotation here, so the space and part3 after it are not
        // clickable.
        pop()
        append(" ")

        append(informationText23)

        append(" ")

        // For the support span the annotation carries the contact URL, and the click handler reads
        // it back as it.item.
        pushStringAnnotation(
            tag = "support",
            annotation = SUPPORT_CONTACT_URL,
        )

        withStyle(
            style = SpanStyle(
                color = primaryColor,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(informationText24)
        }
        pop()
        append(".")
    }

    // ClickableText passes the tapped character offset. Querying with that offset as both start
    // and end returns only the annotations that cover that character, and a tap on plain text
    // matches neither tag.
    ClickableText(
        modifier = Modifier.padding(top = 16.dp),
        text = receiveInformation,
        style = CtTheme.typography.body16.copy(
            textAlign = TextAlign.Center
        ),
    ) { offset ->
        receiveInformation.getStringAnnotations(tag = "resend", offset, offset).firstOrNull()
            ?.let {
                // Every tap on the resend link starts a new request and logs a new event. This
                // handler does not check whether a resend is already in progress.
                model.resendRegistrationEmail()
                service.logEvent(RegistrationEmailResentEvent())
            }

        receiveInformation.getStringAnnotations(tag = "support", offset, offset).firstOrNull()
            ?.let {
                // it.item is the annotation string, which is SUPPORT_CONTACT_URL. The navigation
                // callback decides how that URL is opened.
                emailConfirmationNavigation.onContactSupportClick(it.item)
                service.logEvent(RegistrationEmailTroubleshootingEvent())
            }
    }
}
