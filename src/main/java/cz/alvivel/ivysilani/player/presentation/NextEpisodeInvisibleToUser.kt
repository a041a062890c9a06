/*
 * Semantics block that hides the node it is applied to from accessibility services, so screen
 * readers skip it.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

internal data object NextEpisodeInvisibleToUser : (SemanticsPropertyReceiver) -> Unit {
    /**
     * invisibleToUser is experimental Compose UI API, so calling it requires this opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.invisibleToUser()
    }
}
