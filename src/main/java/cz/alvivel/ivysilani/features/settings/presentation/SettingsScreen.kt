/*
 * Builds the settings screen in Compose from two state streams: the settings view model's state
 * drives the row values and the dialogs, and the main view model's state decides whether the user
 * block or the registration prompt is shown. Tapping a preference row calls a prepareDataFor
 * method on the view model. Dialogs then shows a chooser while the matching items list in the
 * state is non-null, and sends selection, confirm and cancel events back to the view model.
 * Report-issue opens as a navigation target on compact windows and as a dialog otherwise. The
 * custom server URL dialog holds its own editing text until it is submitted.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.FragmentActivity
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.MainScreenState
import cz.alvivel.ivysilani.MainViewModel
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.User
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.features.settings.presentation.reportissue.ReportIssueScreen
import cz.alvivel.ivysilani.features.settings.presentation.sharedcomponents.SectionItemOneLine
import cz.alvivel.ivysilani.features.settings.presentation.sharedcomponents.SectionItemTitle
import cz.alvivel.ivysilani.features.settings.presentation.sharedcomponents.SectionItemTwoLines
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.ChooserDialogContent
import cz.alvivel.ivysilani.shared.core.ktx.isTablet
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
fun SettingsScreen(
    mainViewModel: MainViewModel,
    viewModel: SettingsViewModel,
    windowSize: WindowSize,
    settingsNavigation: SettingsNavigation,
    analyticsService: AnalyticsService,
    activity: FragmentActivity
) {
    // The controller is remembered across recompositions, but setStatusBarColor below runs again
    // on every recomposition of this function.
    val systemUiController = rememberSystemUiController()
    // collectAsState subscribes to each stream, and any new emission from either one recomposes
    // the whole screen with the latest value.
    val screenState = viewModel.screenStateStream
        .collectAsState().value
    val mainScreenState = mainViewModel.screenStateStream
        .collectAsState().value

    // Dark status bar icons are used exactly when the system reports a light theme, so the icons
    // follow isSystemInDarkTheme() and not the dark-mode choice stored in screenState.
    systemUiController.setStatusBarColor(
        color = CtTheme.colors.statusBar,
        darkIcons = !isSystemInDarkTheme()
    )

    // Dialogs adds nothing to the composition unless one of its state fields is set. It receives
    // the same state snapshot as the list, so a dialog and the row that opened it always show
    // matching values.
    Dialogs(viewModel, windowSize, screenState, settingsNavigation, activity)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.settings))
                },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = { SettingsScreenToolbarContent(settingsNavigation)() },
                backgroundColor = CtTheme.colors.topBar,
                elevation = 0.dp
            )
        },
        content = {
            ScaffoldContent(
                viewModel,
                screenState,
                windowSize,
                settingsNavigation,
                analyticsService,
                mainScreenState
            )
        }
    )
}

@Composable
private fun Dialogs(
    viewModel: SettingsViewModel,
    windowSize: WindowSize,
    state: SettingsScreenState,
    settingsNavigation: SettingsNavigation,
    activity: FragmentActivity
) {
    // A non-null darkModeItems is the signal to open the chooser. Dismissing from outside or with
    // back and pressing the chooser's own dismiss both call the same cancel method.
    state.darkModeItems?.let {
        Dialog(onDismissRequest = { viewModel.onDarkModeSelectionCanceled() }) {
            val context = LocalContext.current
            ChooserDialogContent(
                title = stringResource(R.string.settings_profile_dark_mode),
                items = state.darkModeItems,
                onItemSelected = { viewModel.onDarkModeSelected(it) },
                onConfirmed = { viewModel.onDarkModeSelectionConfirmed(context) },
                onDismissed = { viewModel.onDarkModeSelectionCanceled() }
            )
        }
    }

    if (state.showReportIssueDialog) {
        // The empty onDismissRequest ignores back presses and outside taps, so this dialog closes
        // only when showReportIssueDialog turns false in a later state.
        Dialog(onDismissRequest = { }) {
            // This requires the settings view model and navigation objects to also implement the
            // report-issue interfaces.
            ReportIssueScreen(
                viewModel = viewModel,
                windowSize = windowSize,
                reportIssueNavigation = settingsNavigation
            )
        }
    }

    // This context is captured by every confirm callback below, which pass it to the view model
    // when the user confirms a choice.
    val context = LocalContext.current

    // The subtitles, video quality, sound, notification and autoplay choosers below all follow the
    // dark-mode pattern: a non-null items list shows the dialog, and the list itself is what the
    // chooser displays.
    state.subtitlesSettingsItems?.let {
        Dialog(onDismissRequest = { viewModel.onSubtitleSettingSelectionCanceled() }) {
            ChooserDialogContent(
                title = stringResource(R.string.settings_playback_subtitles),
                items = state.subtitlesSettingsItems,
                onItemSelected = { viewModel.onSubtitleSettingSelected(it) },
                onConfirmed = { viewModel.onSubtitleSettingSelectionConfirmed(context) },
                onDismissed = { viewModel.onSubtitleSettingSelectionCanceled() }
            )
        }
    }

    state.videoQualityItems?.let {
        Dialog(onDismissRequest = { viewModel.onVideoQualitySelectionCanceled() }) {
            ChooserDialogContent(
                title = stringResource(R.string.settings_playback_video_quality),
                items = state.videoQualityItems,
                onItemSelected = { viewModel.onVideoQualitySelected(it) },
                onConfirmed = { viewModel.onVideoQualitySelectionConfirmed(context) },
                onDismissed = { viewModel.onVideoQualitySelectionCanceled() }
            )
        }
    }

    state.soundSettingItems?.let {
        Dialog(onDismissRequest = { viewModel.onSoundSettingSelectionCanceled() }) {
            ChooserDialogContent(
                title = stringResource(R.string.settings_playback_sound),
                items = state.soundSettingItems,
                onItemSelected = { viewModel.onSoundSettingSelected(it) },
                onConfirmed = { viewModel.onSoundSettingSelectionConfirmed(context) },
                onDismissed = { viewModel.onSoundSettingSelectionCanceled() }
            )
        }
    }

    state.notificationSettingsItems?.let {
        Dialog(onDismissRequest = { viewModel.onNotificationSettingSelectionCanceled() }) {
            ChooserDialogContent(
                title = stringResource(R.string.settings_notifications),
                items = state.notificationSettingsItems,
                onItemSelected = { viewModel.onNotificationSettingSelected(it) },
                onConfirmed = { viewModel.onNotificationSettingSelectionConfirmed(context) },
                onDismissed = { viewModel.onNotificationSettingSelectionCanceled() }
            )
        }
    }

    state.autoPlaySettingsItems?.let {
        Dialog(onDismissRequest = { viewModel.onAutoPlaySettingSelectionCanceled() }) {
            ChooserDialogContent(
                title = stringResource(R.string.settings_autoplay),
                items = state.autoPlaySettingsItems,
                onItemSelected = { viewModel.onAutoPlaySettingSelected(it) },
                onConfirmed = { viewModel.onAutoPlaySettingSelectionConfirmed(context) },
                onDismissed = { viewModel.onAutoPlaySettingSelectionCanceled() }
            )
        }
    }

    // Here the nullable field is the URL text itself. A non-null value opens the dialog and
    // becomes the field's starting text, even when it is an empty string.
    state.customServerUrl?.let {
        Dialog(onDismissRequest = { viewModel.onCustomServerUrlDialogCanceled() }) {
            CustomServerUrlDialog(
                title = stringResource(R.string.settings_custom_url),
                url = state.customServerUrl,
                onDismiss = { viewModel.onCustomServerUrlDialogCanceled() },
                onSubmit = CustomServerUrlSubmitted(viewModel, activity)
            )
        }
    }
}

@Composable
private fun ScaffoldContent(
    viewModel: SettingsViewModel,
    screenState: SettingsScreenState,
    windowSize: WindowSize,
    settingsNavigation: SettingsNavigation,
    analyticsService: AnalyticsService,
    mainScreenState: MainScreenState
) {
    val listState = rememberLazyListState()

    // Each section is one lazy item, and the list is padded by 16dp at the bottom.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 16.dp)
    ) {
        // With no signed-in user the list starts with the registration prompt; with a user it
        // starts with the edit-profile row and then the name and e-mail block.
        if (mainScreenState.userData == null) {
            // The returned composable takes the LazyItemScope as its receiver, and it is invoked
            // with this.
            item { ScaffoldContentRegistrationItem(analyticsService, settingsNavigation)(this) }
        } else {
            item { EditProfile(settingsNavigation) }
            item { UserDataItem(mainScreenState.userData) }
        }

        // The settings, account and about sections are shown whether or not a user is signed in.
        item { SectionSettings(viewModel, screenState) }
        item { SectionMyCt() }
        item { SectionAbout(windowSize, viewModel, settingsNavigation, screenState) }
    }
}

@Composable
internal fun EditProfile(settingsNavigation: SettingsNavigation) {
    // Tapping only forwards to navigation, and the 4dp spacer separates the row from the user
    // details that follow it in ScaffoldContent.
    SectionItemOneLine(R.string.my_ct_edit_profile_action) {
        settingsNavigation.onEditProfileClick()
    }

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(4.dp)
    )
}

/**
 * The signed-in user's name and e-mail, as the identity token states them.
 */
@Composable
private fun UserDataItem(user: User) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(text = user.userInformation.name, style = CtTheme.typography.body18)
        Text(
            text = user.userInformation.email,
            style = CtTheme.typography.body14.copy(color = CtTheme.colors.onBackgroundAlternativeVariant)
        )
    }
}

/**
 * The account section: the account's own web pages (MY_CT_WEB) open in the browser.
 */
@Composable
private fun SectionMyCt() {
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        SectionItemTitle(R.string.settings_my_ct_title, 24.dp, 8.dp)

        SectionItemOneLine(R.string.settings_my_ct_web) {
            // BuildConfig.MY_CT_WEB is fixed at build time, and the platform URI handler opens it
            // outside the app.
            uriHandler.openUri(BuildConfig.MY_CT_WEB)
        }
    }
}

@Composable
internal fun SectionSettings(viewModel: SettingsViewModel, state: SettingsScreenState) {
    // The context serves two purposes: it chooses the tablet or phone label for the dark-mode
    // value, and it is passed to the view model when the dark-mode dialog is prepared.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Dark mode
        SectionItemTwoLines(
            R.string.settings_profile_dark_mode,
            state.selectedDarkMode.getTitleResId(context.isTablet())
        ) {
            // Each row's click only asks the view model to prepare dialog data, and the dialog
            // appears only once the matching items field in the new state is non-null.
            viewModel.prepareDataForDarkModeDialog(context)
        }

        // Subtitles
        SectionItemTwoLines(
            R.string.settings_playback_subtitles,
            state.selectedSubtitleSetting.resId
        ) {
            viewModel.prepareDataForSubtitlesSettingsDialog()
        }

        // Video quality
        SectionItemTwoLines(
            R.string.settings_playback_video_quality,
            state.selectedVideoQuality.resId
        ) {
            viewModel.prepareDataForVideoQualityDialog()
        }

        // Sound
        SectionItemTwoLines(
            R.string.settings_playback_sound,
            state.selectedSoundSetting.resId
        ) {
            viewModel.prepareDataForSoundSettingsDialog()
        }

        // Notifications
        SectionItemTwoLines(
            R.string.settings_notifications,
            state.notificationSetting.resId
        ) {
            viewModel.prepareDataForNotificationDialog()
        }

        // Autoplay
        SectionItemTwoLines(
            R.string.settings_autoplay,
            state.autoPlaySetting.resId
        ) {
            viewModel.prepareDataForAutoPlayDialog()
        }

        // Adds 11dp of space between this section and the account section title.
        Spacer(
            modifier = Modifier
                .height(11.dp)
        )
    }
}

@Composable
internal fun SectionAbout(
    windowSize: WindowSize,
    viewModel: SettingsViewModel,
    settingsNavigation: SettingsNavigation,
    state: SettingsScreenState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        SectionItemTitle(R.string.settings_about_title, 24.dp, 8.dp)

        // Report an issue
        SectionItemOneLine(R.string.settings_about_report_issue) {
            // Compact windows move to a separate report-issue screen. Any other WindowSize value
            // sets the flag that Dialogs reads to show ReportIssueScreen in a dialog over this
            // screen.
            when (windowSize) {
                WindowSize.Compact -> settingsNavigation.onReportIssueClick()
                else -> { viewModel.showReportIssueDialog(true) }
            }
        }

        // Privacy & data protection
        SectionItemOneLine(R.string.settings_about_privacy_protection) {
            // This row does nothing on this screen except call the navigation method.
            settingsNavigation.onOpenOneTrustPrefClick()
        }

        // VERSION_NAME is inserted into the formatted string resource, so the label follows the
        // build that is running.
        Text(
            text = stringResource(R.string.settings_version_version_number, BuildConfig.VERSION_NAME),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 6.dp, bottom = 21.dp),
            style = CtTheme.typography.label14.copy(
                color = CtTheme.colors.onBackgroundAlternativeVariant,
                letterSpacing = 0.2.sp,
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * Shows a text field prefilled with url, and sends the edited text to onSubmit when the user
 * presses OK or the keyboard's Done key. Cancel and taps outside the dialog call onDismiss.
 */
@Composable
fun CustomServerUrlDialog(
    title: String,
    url: String,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit
) {
    // The initial url is read only the first time this is composed, so a new url passed in while
    // the dialog stays shown does not replace what the user has typed.
    val urlState = remember { mutableStateOf(url) }

    AlertDialog(
        onDismissRequest = onDismiss,

        confirmButton = {
            TextButton(
                onClick = remember(onSubmit) {
                    { onSubmit(urlState.value) }
                }
            ) {
                Text(
                    text = stringResource(R.string.ok),
                    color = MaterialTheme.colors.onPrimary
                )
            }
        },

        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(
                    text = stringResource(R.string.cancel),
                    color = MaterialTheme.colors.onPrimary
                )
            }
        },

        title = {
            Text(
                text = title
            )
        },

        text = {
            Column {
                Text(
                    text = stringResource(R.string.settings_custom_url_instruction)
                )

                Spacer(modifier = Modifier.height(8.dp))

                OutlinedTextField(
                    value = urlState.value,
                    onValueChange = remember { { newUrl: String -> urlState.value = newUrl } },
                    placeholder = { Text("https://cdn.example/") },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Uri,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = remember(onSubmit) {
                            { onSubmit(urlState.value) }
                        }
                    ),
                    singleLine = true
                )
            }
        }
    )
}
