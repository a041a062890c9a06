/*
 * Shows the settings submenu that matches a given menu state, using callbacks, colors and the
 * current settings state fixed when the object is built. Each call picks one submenu composable
 * and passes it only the callbacks and state it needs. Every submenu gets
 * onSettingsNavigationClick, so any menu can ask the caller to switch to another menu state. The
 * main menu alone gets the auto-play callback, both colors and the isVod flag.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import cz.alvivel.ivysilani.player.domain.AudioTrack
import cz.alvivel.ivysilani.player.domain.SubtitleTrack
import cz.alvivel.ivysilani.player.domain.VideoTrack
import cz.alvivel.ivysilani.shared.player.domain.model.PlaybackSpeed
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesSize
import cz.alvivel.ivysilani.shared.player.domain.model.SubtitlesStyle
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.AUDIO
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.MAIN
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.PLAYBACK_SPEED
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.SUBTITLES
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.SUBTITLES_APPEARANCE
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsMenuState.VIDEO
import cz.alvivel.ivysilani.shared.player.presentation.CtPlayerViewModel.SettingsState

/** Shows the settings menu that belongs to the given menu state. */
class SettingsMenuContent(
    private val onSettingsNavigationClick: (SettingsMenuState) -> Unit,
    private val onAutoPlayChanged: (Boolean) -> Unit,
    private val settingsState: SettingsState,
    private val backgroundColor: Color,
    private val accentColor: Color,
    private val isVod: Boolean,
    private val onSelectedVideoQuality: (VideoTrack) -> Unit,
    private val onSelectedAudioTrack: (AudioTrack) -> Unit,
    private val onSelectedSubtitleTrack: (SubtitleTrack) -> Unit,
    private val onSubtitlesDisableClick: () -> Unit,
    private val onSelectedSubtitleSize: (SubtitlesSize) -> Unit,
    private val onSelectedSubtitlesStyle: (SubtitlesStyle) -> Unit,
    private val onSelectedPlaybackSpeed: (PlaybackSpeed) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        state: SettingsMenuState
    ) {
        // Only the listed states draw a menu. Any other state goes to the else branch and renders
        // nothing, leaving the panel empty.
        when (state) {
            // The main menu gets the auto-play toggle callback, both colors and isVod, so it can
            // decide which entries to offer for video on demand.
            MAIN -> MainMenu(
                onSettingsNavigationClick,
                onAutoPlayChanged,
                this@SettingsMenuContent.settingsState,
                backgroundColor,
                accentColor,
                isVod
            )

            // The video menu reports the chosen quality as a VideoTrack through
            // onSelectedVideoQuality. Going back is still done through the shared navigation
            // callback.
            VIDEO -> VideoMenu(
                onSettingsNavigationClick,
                this@SettingsMenuContent.settingsState,
                onSelectedVideoQuality
            )

            AUDIO -> AudioMenu(
                onSettingsNavigationClick,
                onSelectedAudioTrack,
                this@SettingsMenuContent.settingsState
            )

            // The subtitles menu takes two callbacks. One selects a SubtitleTrack and the other
            // turns subtitles off, so switching subtitles off is not a track choice.
            SUBTITLES -> SubtitlesMenu(
                onSettingsNavigationClick,
                onSelectedSubtitleTrack,
                onSubtitlesDisableClick,
                this@SettingsMenuContent.settingsState
            )

            // Size and style choices come back through separate callbacks, so each can change on
            // its own.
            SUBTITLES_APPEARANCE -> SubtitlesAppearanceMenu(
                onSettingsNavigationClick,
                onSelectedSubtitleSize,
                onSelectedSubtitlesStyle,
                this@SettingsMenuContent.settingsState
            )

            // The chosen PlaybackSpeed goes back through onSelectedPlaybackSpeed, and the current
            // settings state is passed so the active speed can be shown.
            PLAYBACK_SPEED -> PlaybackSpeedMenu(
                onSettingsNavigationClick,
                onSelectedPlaybackSpeed,
                this@SettingsMenuContent.settingsState
            )

            else -> Unit
        }
    }
}
