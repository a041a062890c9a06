/*
 * Immutable state for the TV login screen, holding a boolean result that starts idle.
 */
package cz.alvivel.ivysilani.features.settings.presentation.tvlogin.model

import cz.alvivel.ivysilani.shared.core.data.State

data class TvLoginScreenState(
    val tvLoginState: State<Boolean> = State.Idle,
)
