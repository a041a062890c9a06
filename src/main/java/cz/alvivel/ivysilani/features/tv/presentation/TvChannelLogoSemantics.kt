/*
 * Semantics function object that presents a channel logo to accessibility services as a button
 * with a caller-supplied state description.
 */
package cz.alvivel.ivysilani.features.tv.presentation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

internal class TvChannelLogoSemantics(
        private val buttonStateDescription: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.role = Role.Button
        // The state text is fixed per instance when it is constructed.
        properties.stateDescription = this.buttonStateDescription

    }
}
