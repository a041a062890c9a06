package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block used to clear the semantics of live stream text.
 *
 */
private val LiveStreamTextClearSemantics: SemanticsPropertyReceiver.() -> Unit = {
}
