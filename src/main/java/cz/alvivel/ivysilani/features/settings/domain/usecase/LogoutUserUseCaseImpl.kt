/*
 * Logs the user out by reading the current tokens once, ending the remote session when an ID token
 * is present, deleting the stored tokens and then logging a LogoutEvent.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.data.UserTokensRemoteDataSource
import cz.alvivel.ivysilani.shared.analytics.events.LogoutEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService

import kotlinx.coroutines.flow.first

internal class LogoutUserUseCaseImpl(
    private val userTokenRepository: UserTokenRepository,
    private val userTokensRemoteDataSource: UserTokensRemoteDataSource,
    private val analyticsService: AnalyticsService,
) : LogoutUserUseCase {
    override suspend operator fun invoke() {
        // first() suspends until the flow emits and takes only that value.
        val tokens = userTokenRepository.userTokensFlow.first()
        val idToken = tokens.idToken
        // ends the session on the identity server too
        idToken?.let { userTokensRemoteDataSource.logoutUser(it) }

        //removing tokens in repository
        userTokenRepository.deleteUserTokens()

        // The event is logged last, so it is skipped if the remote logout or the deletion throws.
        analyticsService.logEvent(
            LogoutEvent()
        )
    }
}
