/*
 * Semantics block that sets the Button role so accessibility services announce the element as a
 * button.
 */
package cz.alvivel.ivysilani.player.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

private val PrimaryButtonSemantics: SemanticsPropertyReceiver.() -> Unit = {
    role = Role.Button
}
