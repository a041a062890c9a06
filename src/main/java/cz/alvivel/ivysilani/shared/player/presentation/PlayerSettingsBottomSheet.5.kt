package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesSize
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesStyle
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

// Builds the subtitles appearance menu: a back button, size pickers, and style buttons.
@Composable
private fun SubtitlesAppearanceMenu(
    onSettingsNavigationClick: (CtPlayerViewModel.SettingsMenuState) -> Unit,
    onSelectedSubtitleSize: (SubtitlesSize) -> Unit,
    onSelectedSubtitleStyle: (SubtitlesStyle) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Going back always opens the SUBTITLES menu state.
        BackButton(
            stringResource(R.string.player_settings_subtitles_appearance),
            { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.SUBTITLES) }
        )

        // Divider
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )

        // A null size list skips only these items; the dividers and spacers below are still drawn.
        // Each item passes the chosen size on to onSelectedSubtitleSize.
        settingsState.subtitlesSize?.forEach{ size ->
            SettingPickerItem(
                size,
                { subtitlesSize -> onSelectedSubtitleSize(subtitlesSize) },
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Divider
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )

        Spacer(modifier = Modifier.height(7.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 8.dp,
                    bottom = 8.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // A null style list leaves this Row empty, yet its padding still takes 16 dp of
            // height. SpaceBetween pins the first and last buttons to the padded edges and spreads
            // the rest evenly. Each button gets the whole settingsState alongside its own style.
            settingsState.subtitlesStyleList?.forEach{ style ->
                SubtitlesStyleButton(
                    settingsState,
                    style,
                    onSelectedSubtitleStyle,
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}
