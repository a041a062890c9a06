/*
 * Keeps the main screen's state in step with the signed-in user, the remote-config force-update
 * flag and cookie-consent completion. Each source is collected in its own viewModelScope coroutine
 * and copied into MainScreenState through updateState. Analytics consent is exposed as a separate
 * StateFlow. User activation and logout run in fresh IO scopes that are not cancelled with the
 * ViewModel.
 */
package cz.alvivel.ivysilani

import android.net.Uri

import androidx.lifecycle.viewModelScope

import cz.alvivel.ivysilani.features.settings.domain.usecase.ActivateUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetUserInformationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.UserActivationResult
import cz.alvivel.ivysilani.shared.cookies.CookieConsentManager
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.domain.usecase.GetRemoteConfigForceUpdateFlowUseCase
import cz.alvivel.ivysilani.utils.UserInformationHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn

class MainViewModel(
    private val activateUserUseCase: ActivateUserUseCase,
    private val getUserDisplayInformationUseCase: GetUserInformationUseCase,
    private val getRemoteConfigForceUpdateUseCase: GetRemoteConfigForceUpdateFlowUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    internal val userInformationHelper: UserInformationHelper,
    private val cookieManager: CookieConsentManager
) : BaseStateViewModel<MainScreenState>(MainScreenState()) {

    /**
     * Collects the upstream consent flow only while someone observes it, and keeps collecting for
     * 5 seconds after the last observer leaves. Until the first emission arrives, the value is
     * false.
     */
    private val _isAnalyticsEnabled = cookieManager.consentForAnalyticsFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false
    )

    val isAnalyticsEnabled: StateFlow<Boolean> = _isAnalyticsEnabled

    init {
        // Each source needs its own launch because collect suspends until its flow completes.
        // Sequential collects in one coroutine would hold back every later one.
        viewModelScope.launch {
            // An empty token collection clears userData. Otherwise the helper builds the user from
            // the tokens.
            getUserDisplayInformationUseCase().collect { userTokens ->
                if (userTokens.isEmpty()) {
                    updateState { copy(userData = null) }
                } else {
                    updateState {
                        copy(userData = userInformationHelper.getUserFromTokens(userTokens))
                    }
                }
            }
        }

        viewModelScope.launch {
            getRemoteConfigForceUpdateUseCase().collect { forceUpdate ->
                updateState { copy(forceUpdate = forceUpdate) }
            }
        }

        viewModelScope.launch {
            cookieManager.consentCompleted.collect { completed ->
                updateState { copy(cookiesConsentCompleted = completed) }
            }
        }

        viewModelScope.launch {
            cookieManager.resolveLastSynchronization()
        }

    }

    /**
     * The use case runs on IO and the callback is posted to Main. Neither scope is tied to
     * viewModelScope, so the callback can still fire after the ViewModel is cleared.
     */
    fun activateUser(url: Uri, callback: (result: UserActivationResult) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = activateUserUseCase(url)

            CoroutineScope(Dispatchers.Main).launch {
                callback(result)
            }
        }
    }

    /**
     * Reads only the first emission of the user flow. It returns false both when the flow
     * completes without emitting and when that first token collection is empty.
     */
    suspend fun isUserSigned(): Boolean {
        val userTokens =
            runBlocking { getUserDisplayInformationUseCase().firstOrNull() }
                ?: return false
        return !userTokens.isEmpty()
    }

    fun logout() {
        CoroutineScope(Dispatchers.IO).launch {
            logoutUserUseCase()
        }
    }

    /**
     * Because this runs in viewModelScope, the call is cancelled if the ViewModel is cleared
     * first.
     */
    fun acceptAllCookies() {
        viewModelScope.launch {
            cookieManager.acceptAll()
        }
    }

    fun declineAllCookies() {
        viewModelScope.launch {
            cookieManager.declineAll()
        }
    }

}
