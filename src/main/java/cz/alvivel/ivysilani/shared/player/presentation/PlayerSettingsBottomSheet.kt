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
    // A swipe-down or scrim tap only calls hideBottomSheet. The same backgroundColor is also
    // passed to the menu content.
    ModalBottomSheet(
        onDismissRequest = hideBottomSheet,
        sheetState = sheetState,
        containerColor = backgroundColor
    ) {
        // The navigation bar inset is added as bottom padding so the last rows stay above the
        // system bar. animateContentSize then animates the sheet's height when menus of different
        // lengths swap.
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
            // The lambda must render targetState rather than menuState, so the outgoing pane keeps
            // showing its own menu while it fades out. Both panes read the same current
            // settingsState.
            AnimatedContent(
                targetState = menuState,
                transitionSpec = SettingsTransition,
                label = ""
            ) { targetState ->
                SettingsMenuContent(
                    settingsMenuState = targetState,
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
                )
            }
        }
    }
}

/**
 * Entering a submenu (targetState.isSubMenu) slides the new pane in from the right, and going back
 * slides it in from the left; with a 400 px wide pane it starts 200 px or -200 px off. The
 * outgoing pane only fades, and every part runs for 350 ms.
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
