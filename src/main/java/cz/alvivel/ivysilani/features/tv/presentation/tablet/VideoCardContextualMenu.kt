/*
 * Builds up to three menu items in a column, each shown only when the program entry allows it.
 * Writing false to the shared expanded state from an item closes the menu once that item's
 * callback has run.
 */
package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.tv.domain.model.ProgramEntry
import cz.alvivel.ivysilani.features.tv.domain.model.TvProgram

/*
 * Items of the video card's contextual menu; each item runs its action and collapses the menu.
 */
internal class VideoCardContextualMenu(
    private val entry: ProgramEntry,
    private val liveBroadcast: TvProgram.LiveBroadcast?,
    private val onTimeshiftClick: () -> Unit,
    private val onAudioClick: () -> Unit,
    private val onOpenDetailClick: () -> Unit,
    private val expanded: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Timeshift needs both a playable entry and a live broadcast, so it appears only where
        // audio-only below also appears: a playable entry without a live broadcast shows audio but
        // not timeshift.
        if (entry.isPlayableNow && liveBroadcast != null) {
            ContextualMenuItem(
                painter = painterResource(id = R.drawable.ic_back),
                text = stringResource(R.string.tv_program_contextual_menu_back_in_time),
                onClick = {
                    onTimeshiftClick()
                    expanded.value = false
                },
            )
        }
        if (entry.isPlayableNow) {
            ContextualMenuItem(
                painter = painterResource(id = R.drawable.ic_headphones),
                text = stringResource(R.string.tv_program_contextual_menu_audio_only),
                onClick = {
                    onAudioClick()
                    expanded.value = false
                },
            )
        }
        // The ?. chain hides the item when showId is null, its value is null or the string is
        // empty; only a non-empty id compares equal to true.
        if (entry.showId?.value?.isNotEmpty() == true) {
            ContextualMenuItem(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                text = stringResource(R.string.tv_program_contextual_menu_go_to_show),
                onClick = {
                    onOpenDetailClick()
                    expanded.value = false
                },
            )
        }
    }
}
