/*
 * Renders the playback settings page: a top bar with a back action and a list of three rows for
 * subtitles, video quality and sound, each showing the label of its currently selected option.
 * Tapping a row asks the view model to prepare that setting's option items. Whenever the screen
 * state carries a non-null item list for a setting, a chooser dialog for that setting is shown.
 * Selection, confirm and cancel events are forwarded to the view model, and the state it emits
 * next decides which dialog, if any, stays on screen.
 */
package cz.alvivel.ivysilani.features.settings.presentation.playback

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.presentation.sharedcomponents.SectionItemTwoLines
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.ChooserDialogContent
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme
import cz.alvivel.ivysilani.shared.ui.views.ToolbarIcon

@Composable
fun SettingsPlaybackScreen(
        viewModel: SettingsPlaybackViewModel,
        settingsPlaybackNavigation: SettingsPlaybackNavigation
) {
    val uiController = rememberSystemUiController()
    // The composable recomposes on each emission of the view model's stream; `.value` is read once
    // here so the dialogs and the list all see the same state snapshot.
    val currentState = viewModel.screenStateStream.collectAsState().value
    // Runs on every recomposition. Icons are dark in light theme and light in dark theme, so they
    // contrast with the status bar colour.
    uiController.setStatusBarColor(CtTheme.colors.statusBar, darkIcons = !isSystemInDarkTheme())

    // Dialogs are composed before the Scaffold, but each Dialog renders in its own window, so this
    // order does not place them under the page.
    Dialogs(viewModel, currentState)
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(text = stringResource(R.string.settings_playback_title)) },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                ToolbarIcon(
                    iconResId = R.drawable.ic_arrow_left,
                    contentDescription = stringResource(R.string.general_back),
                    onClick = settingsPlaybackNavigation::onNavigateBack
                )
            },
            backgroundColor = CtTheme.colors.topBar
        )
    },
            content = { ScaffoldContent(viewModel, currentState) })
}

@Composable
private fun Dialogs(viewModel: SettingsPlaybackViewModel, currentState: SettingsPlaybackScreenState) {
    // Captured here because the confirm handlers need a Context, and LocalContext can only be read
    // in composable scope, not inside the plain callback lambdas below.
    val context = LocalContext.current
    // Subtitles
    currentState.subtitlesSettingsItems?.let { items ->
        Dialog(onDismissRequest = viewModel::onSubtitleSettingSelectionCanceled) {
            ChooserDialogContent(
                    title = stringResource(R.string.settings_playback_subtitles),
                    items = items,
                    onItemSelected = viewModel::onSubtitleSettingSelected,
                    onConfirmed = { viewModel.onSubtitleSettingSelectionConfirmed(context) },
                    onDismissed = viewModel::onSubtitleSettingSelectionCanceled
            )
        }
    }
    // Video quality
    currentState.videoQualityItems?.let { items ->
        Dialog(onDismissRequest = viewModel::onVideoQualitySelectionCanceled) {
            ChooserDialogContent(
                    title = stringResource(R.string.settings_playback_video_quality),
                    items = items,
                    onItemSelected = viewModel::onVideoQualitySelected,
                    onConfirmed = { viewModel.onVideoQualitySelectionConfirmed(context) },
                    onDismissed = viewModel::onVideoQualitySelectionCanceled
            )
        }
    }

    // Sound settings
    currentState.soundSettingItems?.let { items ->
        Dialog(onDismissRequest = viewModel::onSoundSettingSelectionCanceled) {
            ChooserDialogContent(
                    title = stringResource(R.string.settings_playback_sound),
                    items = items,
                    onItemSelected = viewModel::onSoundSettingSelected,
                    onConfirmed = { viewModel.onSoundSettingSelectionConfirmed(context) },
                    onDismissed = viewModel::onSoundSettingSelectionCanceled
            )
        }
    }
}

@Composable
private fun ScaffoldContent(
        viewModel: SettingsPlaybackViewModel,
        currentState: SettingsPlaybackScreenState
) {
    val listState = rememberLazyListState()
    // Content padding scrolls with the items. The first row starts 24dp below the top bar and the
    // last row ends 16dp above the bottom.
    val paddings = PaddingValues(top = 24.dp, bottom = 16.dp)

    // `listState` is passed by position into the `state` slot. Because it is remembered, the
    // scroll position survives recompositions caused by state changes.
    LazyColumn(
            modifier = Modifier.fillMaxSize(),
            listState,
            contentPadding = paddings
    ) {

        item {
            // The second line comes from the selected setting's resource id, so it updates as soon
            // as the state changes. onClick only asks for dialog data; the dialog appears once the
            // resulting state carries the items.
            SectionItemTwoLines(
                    titleResId = R.string.settings_playback_subtitles,
                    selectedOptionResId = currentState.selectedSubtitleSetting.resId,
                    onClick = {
                        viewModel.prepareDataForSubtitlesSettingsDialog()
                    }
            )
        }
        // Dividers are separate lazy items, inset 24dp on each side, so they sit only between the
        // three rows.
        item { Divider(Modifier.padding(horizontal = 24.dp)) }
        item {
            SectionItemTwoLines(
                    titleResId = R.string.settings_playback_video_quality,
                    selectedOptionResId = currentState.selectedVideoQuality.resId,
                    onClick = {
                        viewModel.prepareDataForVideoQualityDialog()
                    }
            )
        }
        item { Divider(Modifier.padding(horizontal = 24.dp)) }
        item {
            SectionItemTwoLines(
                    titleResId = R.string.settings_playback_sound,
                    selectedOptionResId = currentState.selectedSoundSetting.resId,
                    onClick = {
                        viewModel.prepareDataForSoundSettingsDialog()
                    }
            )
        }
    }
}
