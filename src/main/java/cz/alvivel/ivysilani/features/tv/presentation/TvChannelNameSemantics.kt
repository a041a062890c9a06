/*
 * Gives a node the button role and, as its state description, the text passed in at construction.
 * An instance can be handed to any API that expects a semantics block.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

/**
 * Same as TvChannelLogoSemantics: button role plus the given spoken state text.
 */
internal class TvChannelNameSemantics(
        private val buttonStateDescription: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.role = Role.Button
        properties.stateDescription = this.buttonStateDescription

    }
}
