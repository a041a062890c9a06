/*
 * Writes the clicked time into the shared timeshift state whenever the callback is invoked.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.runtime.MutableState

internal class OnPlayClick(private val timeshiftFakeTime: MutableState<Long>) : (Long) -> Unit {
    override fun invoke(time: Long) {
        timeshiftFakeTime.value = time
    }
}
