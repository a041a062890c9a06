/*
 * Renders the player settings as a modal bottom sheet whose body switches between a main menu and
 * several sub-menus. The caller owns all state: the current SettingsMenuState picks the menu
 * shown, SettingsState supplies track lists, selections and flags, and each tap is passed back
 * through a callback. The autoplay switch is the one exception, since it also keeps a local value
 * of its own. Navigation works by calling onSettingsNavigationClick with the next menu state,
 * after which the sheet animates to that menu. The menus share SettingPickerItem, BackButton and
 * PlayerSettingsMainOption, and the picker rows and headers use a common 56 dp leading column, so
 * their titles line up.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cz.alvivel.ivysilani.player.domain.AudioTrack
import cz.alvivel.ivysilani.player.domain.SubtitleTrack
import cz.alvivel.ivysilani.player.domain.VideoTrack
import cz.alvivel.ivysilani.shared.player.domain.model.PlaybackSpeed
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesSize
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesStyle
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

// The player settings bottom sheet, which hosts the animated settings menu content.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerSettingsBottomSheet(
    hideBottomSheet: () -> Unit,
    sheetState: SheetState,
    menuState: CtPlayerViewModel.SettingsMenuState,
    settingsState: CtPlayerViewModel.SettingsState,
    isVod: Boolean,
    onSettingsNavigationClick: (CtPlayerViewModel.SettingsMenuState) -> Unit,
    onSelectedVideoQuality: (VideoTrack) -> Unit,
    onSelectedAudioTrack: (AudioTrack) -> Unit,
    onSelectedSubtitleTrack: (SubtitleTrack) -> Unit,
    onSelectedSubtitleSize: (SubtitlesSize) -> Unit,
    onSelectedSubtitlesStyle: (SubtitlesStyle) -> Unit,
    onSubtitlesDisableClick: () -> Unit,
    onSelectedPlaybackSpeed: (PlaybackSpeed) -> Unit,
    onAutoPlayChanged: (Boolean) -> Unit,
    backgroundColor: Color,
    accentColor: Color,
) {
    // Any dismiss request goes straight to hideBottomSheet. Nothing here changes menuState, so the
    // caller decides which menu the sheet shows when it opens again.
    ModalBottomSheet(
        onDismissRequest = hideBottomSheet,
        sheetState = sheetState,
        containerColor = backgroundColor
    ) {
        // The bottom padding equals the navigation bar inset, which keeps the last row above the
        // system bar. animateContentSize smooths the sheet's height change when the incoming menu
        // is taller or shorter than the outgoing one, instead of letting the sheet jump.
        Box(
            modifier = Modifier
                .padding(
                    bottom =
                    WindowInsets.navigationBars
                        .asPaddingValues()
                        .calculateBottomPadding()
                )
                .animateContentSize()
        ) {
            // AnimatedContent keeps the outgoing menu composed while the incoming one enters. The
            // content lambda therefore has to use its targetState argument, not menuState, or both
            // layers would draw the new menu during the transition. What SettingsMenuContent
            // returns is invoked with this AnimatedContent scope and that state, so each layer
            // renders its own menu.
            AnimatedContent(
                targetState = menuState,
                transitionSpec = SettingsTransition,
                label = ""
            ) { targetState ->
                SettingsMenuContent(
                    onSettingsNavigationClick = onSettingsNavigationClick,
                    onAutoPlayChanged = onAutoPlayChanged,
                    settingsState = settingsState,
                    backgroundColor = backgroundColor,
                    accentColor = accentColor,
                    isVod = isVod,
                    onSelectedVideoQuality = onSelectedVideoQuality,
                    onSelectedAudioTrack = onSelectedAudioTrack,
                    onSelectedSubtitleTrack = onSelectedSubtitleTrack,
                    onSubtitlesDisableClick = onSubtitlesDisableClick,
                    onSelectedSubtitleSize = onSelectedSubtitleSize,
                    onSelectedSubtitlesStyle = onSelectedSubtitlesStyle,
                    onSelectedPlaybackSpeed = onSelectedPlaybackSpeed
                ).invoke(this, targetState)
            }
        }
    }
}

/**
 * The enter direction depends on the state being entered. A sub-menu starts half its width to the
 * right, so a 400 px wide menu starts at x = 200. Any other state starts half its width to the
 * left, at x = -200. Both cases fade in over the same 350 ms while the outgoing menu only fades
 * out, so the two layers never slide against each other.
 */
private val SettingsTransition: AnimatedContentTransitionScope<CtPlayerViewModel.SettingsMenuState>.() -> ContentTransform =
    {
        if (targetState.isSubMenu) {
            (
                slideInHorizontally(
                    animationSpec = tween(350),
                    initialOffsetX = { it / 2 }
                ) + fadeIn(tween(350))
                ).togetherWith(
                fadeOut(tween(350))
            )
        } else {
            (
                slideInHorizontally(
                    animationSpec = tween(350),
                    initialOffsetX = { -it / 2 }
                ) + fadeIn(tween(350))
                ).togetherWith(
                fadeOut(tween(350))
            )
        }
    }

// Main settings menu: video quality, playback speed, audio, subtitles and the autoplay switch.
@Composable
internal fun MainMenu(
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
        // Video quality is always listed. When no track is selected, orEmpty makes the value label
        // blank rather than failing.
        PlayerSettingsMainOption(
            titleResId = R.string.player_settings_video_quality,
            selectedOptionLabel = settingsState.selectedVideoTrack?.label.orEmpty(),
            onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.VIDEO) },
        )
        // Playback speed is offered only for on-demand content. Its label is read from
        // selectedPlaybackSpeed's string resource without a null check.
        if (isVod) {
            PlayerSettingsMainOption(
                titleResId = R.string.player_settings_playback_speed,
                selectedOptionLabel = stringResource(settingsState.selectedPlaybackSpeed.selectedResId),
                onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.PLAYBACK_SPEED) },
            )
        }
        // A null track list counts as zero, so the audio row appears only with two or more tracks.
        // With a single track there is nothing to switch to.
        if ((settingsState.audioTracks?.size ?: 0) > 1) {
            PlayerSettingsMainOption(
                titleResId = R.string.player_settings_audio_track,
                selectedOptionLabel = settingsState.selectedAudioTrack?.label.orEmpty(),
                onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.AUDIO) },
            )
        }
        // One subtitle track is enough to show this row, because the sub-menu can also turn
        // subtitles off. When no track is selected, the value label falls back to the general
        // disabled string.
        if ((settingsState.subtitlesTracks?.size ?: 0) > 0) {
            PlayerSettingsMainOption(
                titleResId = R.string.player_settings_subtitles,
                selectedOptionLabel = settingsState.selectedSubtitleTrack?.label ?: stringResource(R.string.general_disabled),
                onClick = { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.SUBTITLES) },
            )
        }
        // The fixed 56 dp height and 16 dp side padding match the PlayerSettingsMainOption rows
        // above, so the switch row lines up with them.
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
            // The local value is set before onAutoPlayChanged fires, so the switch flips at once.
            // Because remember has no key, later changes to settingsState.enableAutoPlay do not
            // move the switch while this menu stays composed.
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
        // This explanatory note is written directly in code, unlike the resource-based labels
        // above it.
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

// Video quality picker; tracks are listed widest first.
@Composable
internal fun VideoMenu(
    onSettingsNavigationClick: (CtPlayerViewModel.SettingsMenuState) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState,
    onSelectedVideoQuality: (VideoTrack) -> Unit
) {
    // Quality picker layout: a header that leads back to MAIN, a divider, a 7 dp gap, then one
    // picker row per track.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BackButton(stringResource(R.string.player_settings_video_quality)) {
            onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )
        Spacer(modifier = Modifier.height(7.dp))
        // sortedWith is stable, so tracks of equal width keep their given order. For example,
        // widths 1280, 1920, 640 render as 1920, 1280, 640. A null list renders only the header
        // and divider.
        settingsState.videoTrackItems
            ?.sortedWith(compareByDescending<SelectableItem<VideoTrack>> {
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
 * Audio track picker. Tracks appear in the order the settings state holds them, and the header
 * leads back to MAIN.
 */
@Composable
internal fun AudioMenu(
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
        // SettingPickerItem reports the tapped item's data, so onSelectedAudioTrack receives the
        // AudioTrack itself rather than its wrapper.
        settingsState.audioTracks?.forEach {
            SettingPickerItem(
                it,
                onSelectedAudioTrack
            )
        }
    }
}

/**
 * Subtitle picker with three parts: an off row, one row per track, and a link into the appearance
 * sub-menu.
 */
@Composable
internal fun SubtitlesMenu(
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
            onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )

        // "Off" row, selected while no subtitle track is chosen
        val isDisabledSelected by derivedStateOf { settingsState.selectedSubtitleTrack == null }
        // This state description mirrors the one in SettingPickerItem, so screen readers announce
        // the off row as selected or not selected, just like the track rows.
        val pickerStateDescription = stringResource(
            if (isDisabledSelected) R.string.accessibility_selected
            else R.string.accessibility_not_selected
        )
        // SettingPickerItem needs an item carrying data, but this row calls the no-argument
        // onSubtitlesDisableClick, so it is laid out by hand. It copies that helper's 56 dp
        // height, 15 dp vertical padding and 56 dp check column so the rows line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onSubtitlesDisableClick() }
                .padding(vertical = 15.dp)
                .semantics { stateDescription = pickerStateDescription },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.width(56.dp)) {
                if (isDisabledSelected) {
                    // Only the check mark toggles; the empty 56 dp box stays either way, so the
                    // label does not shift when the selection changes.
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

        // Track rows keep the state's order. Their check marks come from each item's own
        // isSelected, not from isDisabledSelected.
        settingsState.subtitlesTracks?.forEach { item ->
            SettingPickerItem(item) { subtitleTrack ->
                onSelectedSubtitleTrack(subtitleTrack)
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )
        // Unlike the picker rows, this row has no fixed height and no state description. It opens
        // SUBTITLES_APPEARANCE instead of selecting anything.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.SUBTITLES_APPEARANCE) }
                .padding(vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.width(56.dp)) {
                // The drawable is chosen by CtTheme.isThemeInDark, while the tint applies the same
                // onPrimary colour in both themes.
                Image(
                    painter = painterResource(
                        if (CtTheme.isThemeInDark) R.drawable.quantum_ic_closed_caption_white_36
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

// Builds the subtitles appearance menu: a back button, size pickers, and style buttons.
@Composable
internal fun SubtitlesAppearanceMenu(
    onSettingsNavigationClick: (CtPlayerViewModel.SettingsMenuState) -> Unit,
    onSelectedSubtitleSize: (SubtitlesSize) -> Unit,
    onSelectedSubtitleStyle: (SubtitlesStyle) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back goes one level up to SUBTITLES rather than MAIN, matching the subtitles menu row
        // that opens this screen.
        BackButton(
            stringResource(R.string.player_settings_subtitles_appearance),
            { onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.SUBTITLES) }
        )

        // Divider
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground
        )

        // Each size row passes the chosen SubtitlesSize on. A null list leaves only the header and
        // dividers above the style buttons.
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

        // SpaceBetween pins the first style button to the start edge and the last to the end edge,
        // then spreads the rest evenly, so the gaps depend on how many styles there are. A single
        // style sits at the start.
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
            // Each button receives the whole settingsState so it can compare its own style with
            // selectedSubtitlesStyle to decide whether to draw the border.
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

/**
 * Shared sub-menu header. The arrow sits in the same 56 dp leading column that picker rows use for
 * check marks, so the title lines up with the entries below it.
 */
@Composable
private fun BackButton(
    text: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the 15 dp above and below the text also counts as part of
    // the touch target.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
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

/**
 * Playback speed picker. Its header returns to MAIN, and each speed is drawn through
 * SettingPickerItem.
 */
@Composable
internal fun PlaybackSpeedMenu(
    onSettingsNavigationClick: (state: CtPlayerViewModel.SettingsMenuState) -> Unit,
    onSelectedPlaybackSpeed: (playbackSpeed: PlaybackSpeed) -> Unit,
    settingsState: CtPlayerViewModel.SettingsState
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BackButton(
            text = stringResource(R.string.player_settings_playback_speed),
            onClick = {
                onSettingsNavigationClick(CtPlayerViewModel.SettingsMenuState.MAIN)
            }
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = CtTheme.colors.onDisabledBackground)
        // Rows follow the order of playbackSpeedList. A null list shows only the header and
        // divider.
        settingsState.playbackSpeedList?.let { speedList ->
            speedList.map { item ->
                SettingPickerItem(item = item) {
                    onSelectedPlaybackSpeed(it)
                }
            }
        }
    }
}

// A tappable row for a single selectable entry, with a check mark when it is the chosen one.
@Composable
private fun <T> SettingPickerItem(item: SelectableItem<T>, onItemSelected: (T) -> Unit) {
    // The selection is exposed to accessibility services through the row's stateDescription,
    // resolved on each composition from item.isSelected.
    val stateDescription = if (item.isSelected) {
        stringResource(id = R.string.accessibility_selected)
    } else {
        stringResource(id = R.string.accessibility_not_selected)
    }
    // clickable precedes the vertical padding, so the whole 56 dp row is tappable and passes
    // item.data, not the wrapper, to onItemSelected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = { onItemSelected(item.data) })
            .padding(vertical = 15.dp)
            .semantics(mergeDescendants = false) {
                this.stateDescription = stateDescription
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier.width(56.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Unselected rows keep the empty 56 dp box, so titles stay aligned whether or not a
            // check mark is shown.
            if (item.isSelected) {
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
                    painter = painterResource(id = R.drawable.ic_check_mark),
                    contentDescription = ""
                )
            }
        }
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = item.title.resolve(),
            color = MaterialTheme.colorScheme.onPrimary,
            style = CtTheme.typography.body18,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Draws one tappable main option row with its title, the selected value
 * and a trailing chevron.
 */
@Composable
private fun PlayerSettingsMainOption(
    @StringRes titleResId: Int,
    selectedOptionLabel: String,
    onClick: () -> Unit,
) {
    // The title is resolved once because it feeds both the visible text and the accessibility
    // description below.
    val title = stringResource(titleResId)
    // The two format arguments are the title and the current value, so a screen reader hears the
    // option and its present setting in one announcement.
    val contentDescription = stringResource(
        R.string.settings_accessibility_item_description,
        title,
        selectedOptionLabel,
    )
    // clearAndSetSemantics replaces the children's own semantics, so only the combined description
    // is read, announced as a button. clickable precedes the 16 dp side padding, so the edges of
    // the row are tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp)
            .height(56.dp)
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                role = Role.Button
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            style = CtTheme.typography.body18,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        // The weighted spacer takes all the free width, which pushes the value label and chevron
        // to the end edge.
        Spacer(Modifier.weight(1f))
        Text(
            selectedOptionLabel,
            style = CtTheme.typography.body18,
            color = MaterialTheme.colorScheme.onPrimary,
        )
        Spacer(Modifier.width(6.dp))
        Image(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = "",
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
        )
    }
}

// Subtitle style button: a clickable box, bordered when selected, with an "Aa" sample in the style.
@Composable
private fun SubtitlesStyleButton(
    state: CtPlayerViewModel.SettingsState,
    style: SubtitlesStyle,
    onSubtitlesQualityClick: (SubtitlesStyle) -> Unit,
) {
    // The clip comes first, so both the 2 dp border and the click ripple follow the rounded
    // corners. The border is added only when state.selectedSubtitlesStyle equals this style;
    // otherwise the modifier passes through unchanged.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(2.dp))
            .let {
                if (state.selectedSubtitlesStyle == style) it.border(
                    width = 2.dp,
                    color = MaterialTheme.colorScheme.onPrimary,
                ) else it
            }
            .clickable {
                onSubtitlesQualityClick(style)
            }
    ) {
        // The 5 dp padding leaves a 30 dp swatch inside the 40 dp button, filled with the style's
        // background colour and clipped to the same corner radius.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(5.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(style.backgroundColor)
        ) {
            // The sample shows the style's text colour. When dropShadow is set, it adds a 70%
            // opaque black shadow offset 2 px right and down with a 4 px blur, so the preview
            // matches the chosen style.
            Text(
                text = "Aa",
                modifier = Modifier.align(Alignment.Center),
                color = style.textColor,
                style = if (style.dropShadow) {
                    CtTheme.typography.body16.copy(shadow = Shadow(
                        color = Color.Black.copy(alpha = 0.7f),
                        offset = Offset(2f, 2f),
                        blurRadius = 4f
                    ))
                } else {
                    CtTheme.typography.body16
                }
            )
        }
    }
}
