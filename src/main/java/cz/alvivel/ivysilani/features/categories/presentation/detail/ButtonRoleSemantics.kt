/*
 * Singleton semantics block that marks a Compose node with Role.Button for accessibility services,
 * shared without allocating a new lambda.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

private object ButtonRoleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
