package cz.alvivel.ivysilani.features.settings.data

import androidx.lifecycle.MutableLiveData

import cz.alvivel.ivysilani.features.settings.domain.UserTokenRepository
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import cz.alvivel.ivysilani.shared.analytics.domain.LogAnalyticsUserPropertiesUseCase
import cz.alvivel.ivysilani.shared.analytics.events.LogoutEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.domain.model.UserStatus

import kotlinx.coroutines.flow.Flow

/**
 * Implementation of [UserTokenRepository].
 *
 * @param localDataSource Local data source for users tokens.
 * @param logAnalyticsUserPropertiesUseCase Logs user properties derived from the tokens.
 * @param analyticsService Service used to log the logout event.
 */
class UserTokenRepositoryImpl(
    private val localDataSource: UserTokensLocalDataSource,
    private val logAnalyticsUserPropertiesUseCase: LogAnalyticsUserPropertiesUseCase,
    private val analyticsService: AnalyticsService
) : UserTokenRepository {

    /**
     * Starts as null; null means no logout reason is pending, and saving new tokens resets it to
     * null.
     */
    override val userStatus: MutableLiveData<UserStatus> = MutableLiveData(null)

    override val userTokensFlow: Flow<UserTokens>
        get() = localDataSource.userTokensFlow

    /**
     * Save user's tokens.
     * Set userStatus to null.
     *
     * @param userTokens Struct of user's tokens.
     */
    override suspend fun saveUserTokens(userTokens: UserTokens) {
        // Cleared before storing, so observers do not keep seeing a previous logout reason once
        // new tokens are saved.
        userStatus.postValue(null)
        localDataSource.saveUserTokens(userTokens)
        logAnalyticsUserPropertiesUseCase(userTokens)
    }

    /**
     * Delete user's tokens.
     */
    override suspend fun deleteUserTokens() {
        localDataSource.deleteUserTokens()
        // Properties are logged from an empty UserTokens(), so analytics no longer reflect the
        // removed tokens.
        logAnalyticsUserPropertiesUseCase(UserTokens())
    }

    /**
     * Logs out user.
     *
     * @param logoutReason Reason for logout
     */
    override suspend fun logout(logoutReason: UserStatus) {
        analyticsService.logEvent(LogoutEvent(logoutReason))
        deleteUserTokens()
        // Posted only after the tokens are deleted; postValue hands the value to observers later
        // on the main thread.
        userStatus.postValue(logoutReason)
    }
}
