/*
 * Screen state where forceUpdate stays null until loaded or after loading fails.
 */
package cz.alvivel.ivysilani.features.forceupdate.presentation

import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

data class ForceUpdateScreenState(
    val forceUpdate: ForceUpdate? = null
)
