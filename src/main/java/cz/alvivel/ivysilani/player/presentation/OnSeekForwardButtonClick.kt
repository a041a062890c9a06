/*
 * Writes the given time into the shared timeshift state when the seek-forward button fires.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.MutableState

internal class OnSeekForwardButtonClick(private val timeshiftFakeTime: MutableState<Long>) :
    (Long) -> Unit {
    override fun invoke(time: Long) {
        timeshiftFakeTime.value = time
    }
}
