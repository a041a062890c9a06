package cz.alvivel.ivysilani.player.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Shared no-op `Modifier.clearAndSetSemantics { }` lambda. */
private val EmptySemantics: SemanticsPropertyReceiver.() -> Unit = {}
