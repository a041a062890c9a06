package cz.alvivel.ivysilani.features.settings.domain

import androidx.lifecycle.MutableLiveData

import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import cz.alvivel.ivysilani.shared.domain.model.UserStatus

import kotlinx.coroutines.flow.Flow

interface UserTokenRepository {

    /**
     * Mutable LiveData, so any holder of this interface can post a new status as well as observe
     * it.
     */
    val userStatus: MutableLiveData<UserStatus>

    val userTokensFlow: Flow<UserTokens>

    /**
     * Stores the user tokens
     */
    suspend fun saveUserTokens(userTokens: UserTokens)

    suspend fun deleteUserTokens()

    /**
     * Logs out the app user with the given reason
     */
    suspend fun logout(logoutReason: UserStatus)
}
