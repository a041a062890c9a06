/*
 * Handles the skip-forward click. Timeshift content is passed to navigation, and any other media
 * type makes the player jump to its default position.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.media3.common.C
import androidx.media3.common.Player
import cz.alvivel.ivysilani.player.domain.MediaType

internal class SkipForwardAction(
    private val mediaType: MediaType,
    private val videoPlayerNavigation: VideoPlayerNavigation,
    private val videoPlayerUiActions: VideoPlayerUiActions,
    private val player: Player,
) : () -> Unit {
    override fun invoke() {
        when (mediaType) {
            MediaType.TIMESHIFT -> videoPlayerNavigation.onTimeshiftSeekForward(null)
            else -> {
                // The UI click and live callbacks run before the seek is issued.
                videoPlayerUiActions.onUiClick()
                videoPlayerUiActions.onLiveClick()
                // C.TIME_UNSET asks the player for the item's default position instead of a
                // specific time.
                player.seekTo(C.TIME_UNSET)
            }
        }
    }
}
