/*
 * Semantics block for the favourite progress indicator that reports it to accessibility services
 * as a button.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal object FavoriteProgressSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // It uses the same Button role as the favourite icon, so both announce alike.
        semantics.role = Role.Button
    }
}
