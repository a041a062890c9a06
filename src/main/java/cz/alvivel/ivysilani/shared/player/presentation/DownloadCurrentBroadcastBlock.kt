/*
 * A suspend extension on CoroutineScope that returns at once and launches no work.
 */
package cz.alvivel.ivysilani.shared.player.presentation

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.downloadCurrentBroadcastBlock() {
    // Intentionally does nothing.
}
