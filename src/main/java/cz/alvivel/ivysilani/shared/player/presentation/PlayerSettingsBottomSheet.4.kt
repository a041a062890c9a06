package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.player.domain.SubtitleTrack
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * Subtitle settings submenu: an "off" row, one row per subtitle track, then a row opening the
 * appearance submenu. Rows only call the callbacks; which row is selected comes from
 * settingsState.
 */
@Composable
private fun SubtitlesMenu(
    onSettingsNavigationClick: (menu: CtPlayerViewModel.SettingsMenuState) -> Unit,
    onSelectedSubtitleTrack: (track: SubtitleTrack) -> Unit,
    onSubtitlesDisableClick: () -> Unit,
    settingsState: CtPlayerViewModel.SettingsState,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header
        BackButton(stringResource(R.string.player_settings_subtitles)) {
            // Back returns to the main settings menu.
            onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )

        // "Off" row, selected while no subtitle track is chosen
        val isDisabledSelected by derivedStateOf { settingsState.selectedSubtitleTrack == null }
        // The string is resolved here because stringResource is composable and cannot be called
        // inside the semantics lambda. Screen readers then announce whether "off" is selected.
        val pickerStateDescription = stringResource(
            if (isDisabledSelected) R.string.accessibility_selected
            else R.string.accessibility_not_selected
        )
        // clickable comes before padding, so the whole 56dp row is the touch target and the
        // padding only shifts the content inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onSubtitlesDisableClick() }
                .padding(vertical = 15.dp)
                .semantics { stateDescription = pickerStateDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This fixed 56dp slot keeps the label aligned whether or not the check mark is drawn.
            Box(modifier = Modifier.width(56.dp)) {
                if (isDisabledSelected) {
                    // The check mark gives screen readers no text. The selected state reaches them
                    // through the row's stateDescription.
                    Image(
                        painter = painterResource(R.drawable.ic_check_mark),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.Center),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                    )
                }
            }
            Text(
                text = "Vypnuto",
                modifier = Modifier.fillMaxWidth(),
                color = if (isDisabledSelected) MaterialTheme.colorScheme.onPrimary
                else MaterialTheme.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CtTheme.typography.body18
            )
        }

        // When the track list is null, only the "off" row and the appearance row are shown.
        settingsState.subtitlesTracks?.forEach { item ->
            SettingPickerItem(item) { subtitleTrack ->
                onSelectedSubtitleTrack(subtitleTrack)
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.SUBTITLES_APPEARANCE) }
                .padding(vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.width(56.dp)) {
                // The icon depends on the theme, but the tint draws it in onPrimary either way.
                Image(
                    painter = painterResource(
                        if (CtTheme.isThemeInDark()) R.drawable.quantum_ic_closed_caption_white_36
                        else R.drawable.media3_icon_closed_captions
                    ),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                )
            }
            Text(
                text = "Vzhled titulků",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CtTheme.typography.body18
            )
        }
    }
}
