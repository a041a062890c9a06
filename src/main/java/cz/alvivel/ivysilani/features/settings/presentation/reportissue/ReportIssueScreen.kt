/*
 * Builds the Compose screen where the user writes an issue message and an email address and sends
 * the report. The screen reads one SettingsScreenState stream from ReportIssueViewModel. Compact
 * windows get a full scaffold with a back arrow, and other sizes get a titled surface with a close
 * icon. Both wrap the same form and result dialog. Each input change, the send action and each
 * dialog dismissal goes back to the view model. The view model then emits new state, and the UI
 * recomposes from it.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

/**
 * Entry point that picks the layout by window size; navigation callbacks are passed down to the
 * form and the agreement link.
 */
@Composable
fun ReportIssueScreen(
    viewModel: ReportIssueViewModel,
    windowSize: WindowSize,
    reportIssueNavigation: ReportIssueNavigation
) {
    val systemUiController = rememberSystemUiController()
    // Each new state emitted by the view model triggers recomposition of everything below with the
    // latest inputs, errors and ticket state.
    val screenState by viewModel.screenStateStream.collectAsState()

    // This runs on every recomposition; dark status bar icons are requested only when the system
    // is not in dark theme.
    systemUiController.setStatusBarColor(
        CtTheme.colors.statusBar,
        !isSystemInDarkTheme()
    )

    // Only Compact gets the scaffold with back navigation; Medium and any other size fall through
    // to the surface, which has a close icon instead.
    when (windowSize) {
        WindowSize.Compact -> ScreenScaffold(viewModel, screenState, windowSize, reportIssueNavigation)
        else -> ScreenSurface(viewModel, screenState, windowSize, reportIssueNavigation)
    }
}

@Composable
private fun ScreenScaffold(
    model: ReportIssueViewModel,
    screenState: SettingsScreenState,
    windowSize: WindowSize,
    reportIssueNavigation: ReportIssueNavigation
) {
    // The scaffold state is remembered so it survives recomposition.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.report_issue_title),
                        style = CtTheme.typography.toolbar
                    )
                },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(onClick = {
                        reportIssueNavigation.onNavigateBack()
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = stringResource(R.string.general_back_navigation)
                        )
                    }
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        },
        content = {
            ScreenContent(model, screenState, windowSize, reportIssueNavigation)
        }
    )
}

@Composable
private fun ScreenSurface(
    model: ReportIssueViewModel,
    screenState: SettingsScreenState,
    windowSize: WindowSize,
    reportIssueNavigation: ReportIssueNavigation
) {
    // Non-compact variant: a header row with a close icon replaces the top app bar, so there is no
    // back arrow here.
    Surface(
        shape = MaterialTheme.shapes.medium
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.report_issue_title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp),
                    style = CtTheme.typography.toolbar
                )
                Box(modifier = Modifier.padding(4.dp)) {
                    ToolbarIcon(
                        R.drawable.ic_close,
                        stringResource(R.string.general_close),
                        {
                            // The surface offers no back navigation, so closing goes through the
                            // view model rather than ReportIssueNavigation.
                            model.closeDialog()
                        }
                    )
                }
            }
            Divider(color = CtTheme.colors.divider)
            ScreenContent(model, screenState, windowSize, reportIssueNavigation)
        }
    }
}

@Composable
private fun ScreenContent(
    model: ReportIssueViewModel,
    screenState: SettingsScreenState,
    windowSize: WindowSize,
    reportIssueNavigation: ReportIssueNavigation
) {
    // The result dialog is chosen from the ticket state: Loaded shows success, Error shows
    // failure, and any other state (for example loading) shows no dialog.
    val state = screenState
    when (state.reportIssueTicket) {
        is State.Loaded -> {
            // On success the ticket state is cleared first, so the dialog does not show again on
            // the next recomposition; then Compact leaves the screen and other sizes close the
            // dialog.
            ResultDialog(stringResource(R.string.report_issue_success)) {
                model.clearReportIssueTicketState()
                when (windowSize) {
                    WindowSize.Compact -> reportIssueNavigation.onNavigateBack()
                    else -> model.closeDialog()
                }
            }
        }
        is State.Error -> ResultDialog(stringResource(R.string.report_issue_error)){ model.clearReportIssueTicketState() }
        else -> {}
    }
    // The form is composed in every ticket state, so it stays underneath the result dialog with
    // the entered text still in place.
    ScaffoldContent(model, screenState, windowSize, reportIssueNavigation)
}

@Composable
private fun ResultDialog(
    text: String,
    onClick: () -> Unit
) {
    // The empty onDismissRequest means tapping outside or pressing back does nothing; only the OK
    // button, through onClick, removes the dialog by changing state.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton (onClick = onClick) {
                Text(stringResource(R.string.dialog_ok))
            }
        },
        text = { Text(text = text, color = CtTheme.colors.onBackgroundAlternative, style = CtTheme.typography.header18) }
    )
}


@Composable
private fun ScaffoldContent(
    model: ReportIssueViewModel,
    screenState: SettingsScreenState,
    windowSize: WindowSize,
    reportIssueNavigation: ReportIssueNavigation
) {
    // imePadding together with verticalScroll lets the lower fields and the send button scroll
    // above the on-screen keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
            .imePadding(
            )
    ) {
        Text(
            text = stringResource(
                R.string.report_issue_description
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = CtTheme.typography.body16
        )

        // Fixed 120dp multi-line message field; an empty error string means the field is shown
        // without an error.
        TextField(
            labelStringResId = R.string.report_issue_message_hint,
            value = screenState.reportIssueInputs.message,
            onValueChange = model::onMessageChange,
            error = screenState.reportIssueInputs.messageError,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .height(120.dp),
            singleLine = false,
            windowSize = windowSize
        )

        // On non-compact sizes the message field's error line is always laid out above this field,
        // so the top gap shrinks from 16dp to 4dp.
        TextField(
            labelStringResId = R.string.report_issue_email_hint,
            value = screenState.reportIssueInputs.email,
            onValueChange = model::onEmailChange,
            error = screenState.reportIssueInputs.emailError,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = if (windowSize == WindowSize.Compact) 16.dp else 4.dp
                ),
            singleLine = true,
            windowSize = windowSize
        )

        AgreementText(reportIssueNavigation, windowSize)

        // While the ticket is loading, the send button is replaced by a placeholder, so it cannot
        // be tapped again until the state changes.
        if (screenState.reportIssueTicket.isLoading) {
            LoadingPlaceholder(modifier = Modifier.padding(top = 26.dp))
        } else {
            // LocalContext.current can only be read during composition, so it is captured here and
            // used later inside the click lambda.
            val context = LocalContext.current
            // Compact uses 26dp top and 16dp bottom padding around the button; other sizes use
            // 80dp and 24dp.
            PrimaryButton(
                text = stringResource(R.string.report_issue_send),
                onClick = { model.reportIssue(context) },
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        top = if (windowSize == WindowSize.Compact) 26.dp else 80.dp,
                        bottom = if (windowSize == WindowSize.Compact) 16.dp else 24.dp
                    )
            )
        }
    }
}

/**
 * Wraps the Material text field with the app colors and adds an error caption below it; error is
 * expected to be empty when the input is valid.
 */
@Composable
private fun TextField(
    labelStringResId: Int,
    value: String,
    onValueChange: (String) -> Unit,
    error: String,
    modifier: Modifier,
    singleLine: Boolean,
    windowSize: WindowSize
) {
    Column {
        // The single-line email field gets the email keyboard; the multi-line message field gets
        // the text keyboard.
        val keyboardOptions = KeyboardOptions(
            keyboardType = if (singleLine) KeyboardType.Email else KeyboardType.Text
        )
        // Despite the same name, this call resolves to the Material TextField, because its named
        // arguments (label, textStyle, colors) match that overload and not this private wrapper.
        // The shape keeps the medium top corners but squares the bottom ones.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = CtTheme.typography.body16.copy(
                color = CtTheme.colors.textInput,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.15.sp
            ),
            label = {
                Text(stringResource(labelStringResId))
            },
            isError = error.isNotEmpty(),
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            shape = MaterialTheme.shapes.medium.copy(
                bottomStart = ZeroCornerSize,
                bottomEnd = ZeroCornerSize
            ),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = CtTheme.colors.textInputBackground,
                cursorColor = CtTheme.colors.textInput,
                focusedIndicatorColor = CtTheme.colors.textInput,
                focusedLabelColor = CtTheme.colors.label,
                unfocusedLabelColor = CtTheme.colors.label
            )
        )
        // On larger screens the error line is always laid out (transparent when empty) to keep the height stable
        if (windowSize == WindowSize.Compact && error.isNotEmpty() || windowSize != WindowSize.Compact) {
            // Color.copy takes alpha as its first argument. On non-compact sizes with no error the
            // alpha is 0, giving an invisible placeholder line. In Compact this Text exists only
            // when there is an error, so the alpha there is always 1.
            Text(
                text = error,
                style = CtTheme.typography.caption14.copy(color = MaterialTheme.colors.error.copy(if (windowSize != WindowSize.Compact && error.isEmpty()) 0f else 1f))
            )
        }
    }
}


@Composable
private fun AgreementText(
    reportIssueNavigation: ReportIssueNavigation,
    windowSize: WindowSize
) {
    // Builds one string in which only the second part is underlined and tagged, so it alone acts
    // as a link.
    val annotatedString = buildAnnotatedString {
        // The space is appended so the first part does not run into the underlined second part.
        append(stringResource(R.string.report_issue_agreement_first_part) + " ")
        // This annotation spans exactly the text appended until pop(), so taps on the first part
        // find no "URL" annotation.
        pushStringAnnotation(tag = "URL", annotation = AGREEMENT_URL)
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            append(stringResource(R.string.report_issue_agreement_second_part))
        }
        pop()
    }
    ClickableText(
        text = annotatedString,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = if (windowSize == WindowSize.Compact) 16.dp else 4.dp
            ),
        style = CtTheme.typography.body16,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let {
                    // The annotation payload, AGREEMENT_URL, is handed to navigation; the screen
                    // itself opens nothing.
                    reportIssueNavigation.onGDPRClick(
                        url = it.item
                    )
                }
        }
    )
}

/**
 * Value stored in the "URL" annotation and delivered to onGDPRClick when the underlined agreement
 * text is tapped.
 */
private const val AGREEMENT_URL = "https://www.tv-portal.example/privacy/gdpr/"
