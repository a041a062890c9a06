package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

// Main settings menu: video quality, playback speed, audio, subtitles and the autoplay switch.
@Composable
private fun MainMenu(
    onSettingsNavigationClick: (menuState: CtPlayerViewModel.SettingsMenuState) -> Unit,
    onAutoPlayChanged: (enabled: Boolean) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState,
    backgroundColor: Color,
    accentColor: Color,
    isVod: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Video quality is always listed; with no selected track its subtitle is an empty string.
        PlayerSettingsMainOption(
            titleRes = R.string.player_settings_video_quality,
            subtitle = settingsState.selectedVideoTrack?.label.orEmpty(),
            onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.VIDEO) },
        )
        // Playback speed is offered only for VOD, so live streams never show it.
        if (isVod) {
            PlayerSettingsMainOption(
                titleRes = R.string.player_settings_playback_speed,
                subtitle = stringResource(settingsState.selectedPlaybackSpeed.selectedResId),
                onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.PLAYBACK_SPEED) },
            )
        }
        // Audio is offered only with two or more tracks, since a single track leaves nothing to
        // choose; a null list counts as zero.
        if ((settingsState.audioTracks?.size ?: 0) > 1) {
            PlayerSettingsMainOption(
                titleRes = R.string.player_settings_audio_track,
                subtitle = settingsState.selectedAudioTrack?.label.orEmpty(),
                onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.AUDIO) },
            )
        }
        // Subtitles appear once at least one track exists. With no track selected, the label falls
        // back to the "disabled" string, not blank.
        if ((settingsState.subtitlesTracks?.size ?: 0) > 0) {
            PlayerSettingsMainOption(
                titleRes = R.string.player_settings_subtitles,
                subtitle = settingsState.selectedSubtitleTrack?.label ?: stringResource(R.string.general_disabled),
                onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.SUBTITLES) },
            )
        }
        // The autoplay row is always shown, at a fixed 56dp height, with the label and switch
        // pushed to opposite edges.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(56.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.player_settings_autoplay),
                color = MaterialTheme.colorScheme.onPrimary,
                style = CtTheme.typography.body18,
            )

            // Local switch state, seeded once from the settings state
            var autoPlaySwitch by remember { mutableStateOf(settingsState.enableAutoPlay) }
            // The local state is set before the callback, so the switch flips at once even if
            // settingsState has not yet caught up.
            Switch(
                checked = autoPlaySwitch,
                onCheckedChange = {
                    autoPlaySwitch = it
                    onAutoPlayChanged.invoke(it)
                },
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colorScheme.onBackground,
                        checkedTrackColor = accentColor,
                        uncheckedThumbColor = MaterialTheme.colorScheme.onSecondary,
                        uncheckedTrackColor = backgroundColor,
                        uncheckedBorderColor = MaterialTheme.colorScheme.onSecondary,
                    ),
            )
        }
        Spacer(modifier = Modifier.height(9.dp))
        // This note applies to every option above, not just autoplay, and is shown regardless of
        // which of them are present.
        Text(
            text = "Toto nastavení se použije na aktuálně spuštěné video. Výchozí hodnoty  pro všechny videa upravíte v Nastavení aplikace",
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            style = CtTheme.typography.body14,
        )
        Spacer(modifier = Modifier.height(9.dp))
        Spacer(modifier = Modifier.height(8.dp))
    }
}
