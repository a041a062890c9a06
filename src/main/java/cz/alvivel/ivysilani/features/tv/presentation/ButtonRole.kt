/*
 * A reusable semantics block that sets the receiving node's accessibility role to Button, usable
 * wherever a SemanticsPropertyReceiver lambda is expected.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal object ButtonRole : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Button
    }
}
