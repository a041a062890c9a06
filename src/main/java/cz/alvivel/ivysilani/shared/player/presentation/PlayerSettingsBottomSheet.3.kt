package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.player.domain.AudioTrack
import cz.alvivel.ivysilani.player.domain.VideoTrack
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

// Video quality picker; tracks are listed widest first.
@Composable
private fun VideoMenu(
    onSettingsNavigationClick: (CtPlayerViewModel.SettingsMenuState) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState,
    onSelectedVideoQuality: (VideoTrack) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BackButton(stringResource(R.string.player_settings_video_quality)) {
            // Back always returns to the MAIN settings menu.
            onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )
        Spacer(modifier = Modifier.height(7.dp))
        // When videoTrackItems is null, the menu shows only the back button and divider.
        settingsState.videoTrackItems
            ?.sortedWith(compareByDescending<SelectableItem<VideoTrack>> {
                // Sorting is stable, so tracks of equal width keep the order they arrived in, and
                // a 1920 wide track lists above a 1280 one.
                it.data.width
            })
            ?.forEach {
                SettingPickerItem(
                    it,
                    onSelectedVideoQuality
                )
            }
    }
}

/**
 * Audio track picker with the same header layout as VideoMenu.
 */
@Composable
private fun AudioMenu(
    onSettingsNavigationClick: (CtPlayerViewModel.SettingsMenuState) -> Unit,
    onSelectedAudioTrack: (AudioTrack) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BackButton(stringResource(R.string.player_settings_audio_track)) {
            onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )
        // Audio tracks keep the order they arrive in, unlike video tracks; null shows only the
        // header.
        settingsState.audioTracks?.forEach {
            SettingPickerItem(
                it,
                onSelectedAudioTrack
            )
        }
    }
}
