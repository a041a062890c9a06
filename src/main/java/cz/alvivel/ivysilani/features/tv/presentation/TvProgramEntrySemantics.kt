/*
 * Stateless singleton semantics block that gives a program entry only the button role, so all
 * callers share one instance.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal object TvProgramEntrySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.role = Role.Button
    }
}
