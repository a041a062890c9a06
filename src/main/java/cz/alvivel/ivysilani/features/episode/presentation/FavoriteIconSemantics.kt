/*
 * Semantics block for the favourite icon that marks it as a button for accessibility services,
 * held in one stateless object.
 */
package cz.alvivel.ivysilani.features.episode.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal object FavoriteIconSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The role is the only semantics property this block sets.
        semantics.role = Role.Button
    }
}
