/*
 * Renders a form for reporting a problem with an episode: a description, a message field, an email
 * field, a tappable agreement notice and a send button. State flows one way: the view model's
 * screenStateStream is collected into currentState and passed down, and edits, sends and dialog
 * dismissals go back through view model callbacks. The window size picks the frame. Compact gets a
 * full-screen Scaffold whose close icon navigates back, and other sizes get a Surface panel whose
 * close icon calls closeDialog. Both frames delegate to ScreenContent, which shows a result dialog
 * for a finished or failed report on top of the same form.
 */
package cz.alvivel.ivysilani.features.episode.presentation.reportissue

import androidx.annotation.StringRes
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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

import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.episode.presentation.model.EpisodeScreenState
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.LoadingPlaceholder
import cz.alvivel.ivysilani.shared.ui.views.PrimaryButton
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

/**
 * Attached as the annotation item of the underlined agreement text in AgreementText and handed to
 * navigation when that text is tapped.
 */
private const val AGREEMENT_URL = "https://www.broadcaster.example/privacy/"

@Composable
fun ReportIssueEpisodeScreen(
    mainViewModel: MainViewModel,
    viewModel: ReportIssueEpisodeViewModel,
    windowSize: WindowSize,
    reportIssueEpisodeNavigation: ReportIssueEpisodeNavigation,
) {
    // The status bar colour is set on every recomposition, with dark icons while the system is in
    // light theme so they stay readable.
    val systemUiController = rememberSystemUiController()

    // collectAsState recomposes this screen on every emission, and .value is the snapshot passed
    // down to every child in this pass.
    val currentState = viewModel.screenStateStream.collectAsState().value

    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    val currentMainScreenState = mainViewModel.screenStateStream.collectAsState().value
    // The Unit key runs this block once, when the screen enters composition, and not again on
    // later emissions. It therefore uses the main state and the idec as they were on first
    // composition.
    LaunchedEffect(Unit) {
        // User data is forwarded only when the main state has it, and a null userData skips the
        // call.
        if (currentMainScreenState.userData != null) {
            viewModel.loadUserData(currentMainScreenState.userData)
        }
        // The idec comes from this screen's own inputs, not from the main view model.
        viewModel.loadIdec(currentState.reportIssueInputs.idec)
    }

    // Only Compact gets the full-screen scaffold, and every other size gets the panel variant.
    when (windowSize) {
        WindowSize.Compact ->
            ScreenScaffold(
                viewModel = viewModel,
                currentState = currentState,
                windowSize = windowSize,
                reportIssueEpisodeNavigation = reportIssueEpisodeNavigation
            )
        else ->
            ScreenSurface(
                viewModel = viewModel,
                currentState = currentState,
                windowSize = windowSize,
                reportIssueEpisodeNavigation = reportIssueEpisodeNavigation
            )
    }
}

@Composable
private fun ScreenScaffold(
    viewModel: ReportIssueEpisodeViewModel,
    currentState: EpisodeScreenState,
    windowSize: WindowSize,
    reportIssueEpisodeNavigation: ReportIssueEpisodeNavigation
) {
    val scaffoldState = rememberScaffoldState()
    // The top bar has an empty title and only a close icon, which leaves through navigation rather
    // than through the view model.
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
                        contentDescription = stringResource(R.string.general_close),
                        onClick = { reportIssueEpisodeNavigation.onNavigateBack() },
                    )
                },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        }
    ) {
        ScreenContent(
            viewModel = viewModel,
            currentState = currentState,
            windowSize = windowSize,
            reportIssueEpisodeNavigation = reportIssueEpisodeNavigation
        )
    }
}

@Composable
private fun ScreenSurface(
    viewModel: ReportIssueEpisodeViewModel,
    currentState: EpisodeScreenState,
    windowSize: WindowSize,
    reportIssueEpisodeNavigation: ReportIssueEpisodeNavigation
) {
    // In the panel variant the close icon goes through viewModel.closeDialog instead of
    // navigation, and the title is drawn in the row here because there is no top bar.
    Surface(
        shape = MaterialTheme.shapes.medium
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.episode_report_issue_title),
                    modifier = Modifier
                        .weight(1F)
                        .padding(16.dp),
                    style = CtTheme.typography.toolbar
                )
                Box(modifier = Modifier.padding(4.dp)) {
                    ToolbarIcon(
                        iconResId = R.drawable.ic_close,
                        contentDescription = stringResource(R.string.general_close),
                        onClick = { viewModel.closeDialog() },
                    )
                }
            }
            Divider(
                color = CtTheme.colors.divider
            )
            ScreenContent(
                viewModel = viewModel,
                currentState = currentState,
                windowSize = windowSize,
                reportIssueEpisodeNavigation = reportIssueEpisodeNavigation
            )
        }
    }
}

@Composable
private fun ScreenContent(
    viewModel: ReportIssueEpisodeViewModel,
    currentState: EpisodeScreenState,
    windowSize: WindowSize,
    reportIssueEpisodeNavigation: ReportIssueEpisodeNavigation
) {
    // Only Loaded and Error show a dialog. The form below is composed in every case, so a dialog
    // always sits above a still-filled form.
    when (currentState.reportIssueTicket) {
        is State.Loaded -> {
            // Clearing the ticket state first stops the dialog from being shown again on the next
            // recomposition. The screen is then left the same way it was opened: navigation for
            // Compact, closeDialog for other sizes.
            ResultDialog(
                text = stringResource(R.string.report_issue_success),
                onClick = {
                    viewModel.clearReportIssueTicketState()
                    when (windowSize) {
                        WindowSize.Compact ->
                            reportIssueEpisodeNavigation.onNavigateBack()
                        else ->
                            viewModel.closeDialog()
                    }
                }
            )
        }
        is State.Error -> {
            // On failure only the ticket state is cleared, so the dialog closes and the typed
            // message and email stay for another try.
            ResultDialog(
                text = stringResource(R.string.report_issue_error),
                onClick = viewModel::clearReportIssueTicketState
            )
        }
        else -> { /* do nothing */ }
    }
    ScaffoldContent(
        viewModel = viewModel,
        currentState = currentState,
        windowSize = windowSize,
        reportIssueEpisodeNavigation = reportIssueEpisodeNavigation
    )
}

@Composable
private fun ResultDialog(
    text: String,
    onClick: () -> Unit
) {
    // With an empty onDismissRequest, tapping outside or pressing back does not close the dialog.
    // Only the confirm button does.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            TextButton(onClick = onClick, content = okButtonLabel)
        },
        text = {
            Text(
                text = text,
                color = CtTheme.colors.onBackgroundAlternative,
                style = CtTheme.typography.header18
            )
        }
    )
}

@Composable
private fun ScaffoldContent(
    viewModel: ReportIssueEpisodeViewModel,
    currentState: EpisodeScreenState,
    windowSize: WindowSize,
    reportIssueEpisodeNavigation: ReportIssueEpisodeNavigation,
) {
    // The column scrolls so the fields stay reachable on short screens, and imePadding adds room
    // for the on-screen keyboard.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())
            .imePadding()
    ) {
        Text(
            text = stringResource(R.string.report_issue_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = CtTheme.typography.body16
        )
        // The message field is multi-line at a fixed 120dp height, so the helper gives it the
        // plain text keyboard.
        TextField(
            labelStringResId = R.string.report_issue_message_hint,
            value = currentState.reportIssueInputs.message,
            onValueChange = viewModel::onMessageChange,
            error = currentState.reportIssueInputs.messageError,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .height(120.dp),
            singleLine = false,
            windowSize = windowSize
        )
        // Outside Compact the message's error line always reserves its height, so this field needs
        // only 4dp of top spacing there. In Compact it uses 16dp instead.
        TextField(
            labelStringResId = R.string.report_issue_email_hint,
            value = currentState.reportIssueInputs.email,
            onValueChange = viewModel::onEmailChange,
            error = currentState.reportIssueInputs.emailError,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = if (windowSize == WindowSize.Compact) {
                        16.dp
                    } else 4.dp
                ),
            singleLine = true,
            windowSize = windowSize
        )
        AgreementText(
            reportIssueEpisodeNavigation = reportIssueEpisodeNavigation,
            windowSize = windowSize
        )
        // While the ticket is loading, the placeholder replaces the button, so no second send can
        // be started from here until the request settles.
        if (currentState.reportIssueTicket.isLoading) {
            LoadingPlaceholder(modifier = Modifier.padding(top = 26.dp))
        } else {
            // The context is read during composition and captured by the click lambda, because
            // composition locals cannot be read inside an onClick callback.
            val context = LocalContext.current
            PrimaryButton(
                text = stringResource(R.string.report_issue_send),
                onClick = { viewModel.reportIssue(context) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (windowSize == WindowSize.Compact) {
                            26.dp
                        } else 80.dp,
                        bottom = if (windowSize == WindowSize.Compact) {
                            16.dp
                        } else 24.dp
                    )
            )
        }
    }
}

/**
 * This private overload shares its name with the Material TextField. The call inside it resolves
 * to the Material one because its arguments match only that signature. The error string doubles as
 * the error flag: an empty string means the field is valid.
 */
@Composable
private fun TextField(
    @StringRes labelStringResId: Int,
    value: String,
    onValueChange: (String) -> Unit,
    error: String,
    modifier: Modifier,
    singleLine: Boolean,
    windowSize: WindowSize
) {
    Column(modifier = Modifier) {
        val textStyle = CtTheme.typography.body16.copy(
            color = CtTheme.colors.textInput,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15f.sp
        )
        val colors = TextFieldDefaults.textFieldColors(
            backgroundColor = CtTheme.colors.textInputBackground,
            cursorColor = CtTheme.colors.textInput,
            focusedIndicatorColor = CtTheme.colors.textInput,
            focusedLabelColor = CtTheme.colors.label,
            unfocusedLabelColor = CtTheme.colors.label
        )
        // Only the top corners are rounded, so the field's flat bottom edge meets the indicator
        // line.
        val shape = MaterialTheme.shapes.medium.copy(
            bottomStart = ZeroCornerSize,
            bottomEnd = ZeroCornerSize
        )
        // Any non-empty error text switches the field into its error colours.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = textStyle,
            label = { Text(text = stringResource(labelStringResId)) },
            isError = error.isNotEmpty(),
            keyboardOptions = KeyboardOptions(
                keyboardType = if (singleLine) KeyboardType.Email else KeyboardType.Text
            ),
            singleLine = singleLine,
            shape = shape,
            colors = colors
        )
        // In Compact, the error text is composed only when present, so the layout grows when an
        // error appears. Other sizes always compose it. For example, Compact with an empty error
        // adds no Text, while a larger size with an empty error adds a Text at alpha 0.
        if ((windowSize == WindowSize.Compact && error.isNotEmpty()) ||
            (windowSize != WindowSize.Compact)
        ) {
            Text(
                text = error,
                style = CtTheme.typography.caption14.copy(
                    // Outside compact layouts the error line always keeps its space and is hidden while empty
                    color = MaterialTheme.colors.error.copy(
                        alpha = if ((windowSize != WindowSize.Compact) && error.isEmpty()) {
                            0f
                        } else 1f
                    )
                )
            )
        }
    }
}

@Composable
private fun AgreementText(
    reportIssueEpisodeNavigation: ReportIssueEpisodeNavigation,
    windowSize: WindowSize
) {
    // The notice is built from the first resource part, a space, and the underlined second part.
    val annotatedString = buildAnnotatedString {
        append(stringResource(R.string.report_issue_agreement_first_part))
        append(" ")
        // The URL annotation opens here and is closed by pop() below, so it covers only the second
        // part and not the leading text or space.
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
                top = if (windowSize == WindowSize.Compact) {
                    16.dp
                } else 4.dp
            ),
        style = CtTheme.typography.body16,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let {
                    // it.item is the annotation's payload, AGREEMENT_URL, which navigation
                    // receives to open.
                    reportIssueEpisodeNavigation.onGDPRClick(
                        url = it.item
                    )
                }
        }
    )
}
