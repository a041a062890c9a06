/*
 * Contract for pushing the login state derived from user tokens into analytics.
 */
package cz.alvivel.ivysilani.shared.analytics.domain

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

interface LogAnalyticsUserPropertiesUseCase {
    suspend operator fun invoke(userTokens: UserTokens?): Unit
}
