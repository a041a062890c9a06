package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.player.domain.model.PlaybackSpeed
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

@Composable
private fun BackButton(
    text: String,
    onClick: () -> Unit
) {
    // Clickable is applied before padding, so the 15dp vertical padding is part of the touch area.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 56dp slot keeps the label at the same start offset whatever the icon's width;
        // the arrow is centred inside it.
        Box(
            modifier = Modifier.width(56.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
            )
        }
        // The label stays on one line and is ellipsized instead of wrapping.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CtTheme.typography.body18
        )
    }
}

@Composable
private fun PlaybackSpeedMenu(
    onSettingsNavigationClick: (state: CtPlayerViewModel.SettingsMenuState) -> Unit,
    onSelectedPlaybackSpeed: (playbackSpeed: PlaybackSpeed) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Going back always returns to the MAIN settings menu.
        BackButton(
            text = stringResource(R.string.player_settings_playback_speed),
            onClick = {
                onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
            }
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground)
        // A null speed list still shows the back row and divider, with no options below. Entries
        // are emitted in list order, one picker item each.
        settingsState.playbackSpeedList?.let { speedList ->
            speedList.map { item ->
                SettingPickerItem(item = item) {
                    // Choosing a speed only reports it and does not change the menu state here.
                    onSelectedPlaybackSpeed(it)
                }
            }
        }
    }
}
