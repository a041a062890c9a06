/*
 * Turns optional user tokens into analytics user state. When a user can be derived, both user
 * properties are set to true and the user id is sent; otherwise both are false and the id sent is
 * null.
 */
package cz.alvivel.ivysilani.shared.analytics.domain

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import cz.alvivel.ivysilani.shared.analytics.properties.UserLoggedUserProperty
import cz.alvivel.ivysilani.shared.analytics.properties.UserStatusUserProperty
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.utils.UserInformationHelper

class LogAnalyticsUserPropertiesUseCaseImpl(
    private val analyticsService: AnalyticsService
) : LogAnalyticsUserPropertiesUseCase {

    override suspend operator fun invoke(userTokens: UserTokens?) {
        // Null tokens, and tokens from which getUserFromTokens returns null, both lead to the
        // logged-out branch.
        val user = userTokens?.let { UserInformationHelper.getUserFromTokens(it) }
        if (user != null) {
            analyticsService.setUserProperty(
                UserLoggedUserProperty(true)
            )
            analyticsService.setUserProperty(
                UserStatusUserProperty(true)
            )
            analyticsService.setUserId(user.userInformation.userId)
        } else {
            analyticsService.setUserProperty(
                UserLoggedUserProperty(false)
            )
            analyticsService.setUserProperty(
                UserStatusUserProperty(false)
            )
            // Null here mirrors the user id sent in the logged-in branch.
            analyticsService.setUserId(null)
        }
    }
}
