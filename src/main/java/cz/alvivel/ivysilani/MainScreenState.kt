/*
 * Immutable main-screen state. User data and force-update info default to null, and cookie consent
 * defaults to completed.
 */
package cz.alvivel.ivysilani

import cz.alvivel.ivysilani.features.settings.domain.model.User
import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

data class MainScreenState(
    val userData: User? = null,
    val forceUpdate: ForceUpdate? = null,
    val cookiesConsentCompleted: Boolean = true
)
