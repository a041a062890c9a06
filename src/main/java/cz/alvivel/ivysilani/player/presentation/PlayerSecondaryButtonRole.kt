/*
 * Semantics block setting the node's role to Button, so accessibility services report it as a
 * button.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal data object PlayerSecondaryButtonRole : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
