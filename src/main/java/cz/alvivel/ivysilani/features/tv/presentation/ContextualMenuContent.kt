/*
 * Emits the context menu entries for one program entry. Back-in-time and audio-only appear when
 * the entry is playable now and has no center card label, and back-in-time appears only while the
 * entry is streaming now. Go-to-show appears when the show id is non-empty. Each item runs its own
 * callback first, then dismisses the menu.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry

@Composable
internal fun ContextualMenuItems(
    entry: ProgramEntry,
    isStreamingNow: Boolean,
    onTimeshiftClick: () -> Unit,
    onAudioClick: () -> Unit,
    onOpenDetailClick: () -> Unit,
    dismissContextMenu: () -> Unit,
) {
    // Playback options only for entries playable now without a center card label
    if (entry.isPlayableNow && entry.cardLabels?.center.isNullOrBlank()) {
        if (isStreamingNow) {
            ContextualMenuItem(
                painterResource(R.drawable.ic_back),
                stringResource(R.string.tv_program_contextual_menu_back_in_time),
                remember(onTimeshiftClick) {
                    {
                        // The lambda is rebuilt only when onTimeshiftClick changes, so it keeps
                        // the dismissContextMenu captured at that time.
                        onTimeshiftClick()
                        dismissContextMenu()
                    }
                }
            )
        }
        ContextualMenuItem(
            painterResource(R.drawable.ic_headphones),
            stringResource(R.string.tv_program_contextual_menu_audio_only),
            remember(onAudioClick) {
                {
                    onAudioClick()
                    dismissContextMenu()
                }
            }
        )
    }
    // Uses isNullOrEmpty rather than blank, so a null showId hides the item but a whitespace-only
    // id still shows it.
    if (entry.showId?.value.isNullOrEmpty().not()) {
        ContextualMenuItem(
            painterResource(R.drawable.ic_arrow_right),
            stringResource(R.string.tv_program_contextual_menu_go_to_show),
            remember(onOpenDetailClick) {
                {
                    onOpenDetailClick()
                    dismissContextMenu()
                }
            }
        )
    }
}
