/*
 * Runs an OAuth authorization-code login with PKCE and then settles what happens to data stored on
 * the device. The authorize URL and its PKCE values are built once, when the ViewModel is created,
 * and kept in url. tryLogIn passes url and the returned LoginResponse to the login use case. If
 * login succeeds and device data needs migrating, it opens a dialog instead of finishing.
 * migrateData or deleteDeviceData then closes the dialog and sets the final loginState. All
 * results go through updateState into the shared LoginScreenState, and analytics events are logged
 * at each step.
 */
package cz.alvivel.ivysilani.features.settings.presentation.login

import android.net.Uri
import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.BuildConfig
import cz.alvivel.ivysilani.features.settings.domain.model.LoginResponse
import cz.alvivel.ivysilani.features.settings.domain.model.LoginUrlParameters
import cz.alvivel.ivysilani.features.settings.domain.usecase.CheckDataForMigrationUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.DeleteDeviceRelatedDataUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogInUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.MigrateDeviceDataToUserUseCase
import cz.alvivel.ivysilani.features.settings.presentation.login.model.LoginScreenState
import cz.alvivel.ivysilani.shared.analytics.events.LoginErrorEvent
import cz.alvivel.ivysilani.shared.analytics.events.LoginSuccessEvent
import cz.alvivel.ivysilani.shared.analytics.events.MigrationDialogDeleteClickedEvent
import cz.alvivel.ivysilani.shared.analytics.events.MigrationDialogMigrateClickedEvent
import cz.alvivel.ivysilani.shared.analytics.events.MigrationDialogShownEvent
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.domain.errors.ErrorWithCode
import cz.alvivel.ivysilani.utils.Pkce
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginUseCase: LogInUseCase,
    private val pkce: Pkce,
    private val checkDataForMigrationUseCase: CheckDataForMigrationUseCase,
    private val migrateDeviceDataToUserUseCase: MigrateDeviceDataToUserUseCase,
    private val deleteDeviceRelatedDataUseCase: DeleteDeviceRelatedDataUseCase,
    private val analyticsService: AnalyticsService,
) : BaseStateViewModel<LoginScreenState>(LoginScreenState()) {
    /**
     * This is public and mutable, and tryLogIn reads it with !!. If it is set to null, tryLogIn
     * throws a NullPointerException, which its catch turns into an Error state.
     */
    var url: LoginUrlParameters? = null

    init {
        // The URL is built only once, so the state, code verifier and challenge stay fixed for
        // this ViewModel's lifetime. The verifier sent with the login must be the one whose
        // challenge went into the authorize URL.
        initUrl()
    }

    private fun initUrl() {
        url = buildUrl()
    }

    fun tryLogIn(response: LoginResponse) {
        // The coroutine runs in viewModelScope, so it is cancelled if the ViewModel is cleared
        // mid-login.
        viewModelScope.launch {
            updateState {
                copy(loginState = State.Loading)
            }
            try {
                // A false result skips the migration check and ends as Loaded(false). An exception
                // from either use case lands in the catch below.
                val loginSuccessful = loginUseCase(url!!, response)

                if (loginSuccessful) {
                    analyticsService.logEvent(LoginSuccessEvent())
                }

                // Only checked when loginSuccessful is true.
                val migrationNeeded = loginSuccessful && checkDataForMigrationUseCase()

                // While the dialog is shown, loginState stays Loading until migrateData or
                // deleteDeviceData sets it.
                if (migrationNeeded) {
                    analyticsService.logEvent(MigrationDialogShownEvent())
                    updateState { copy(openDialog = true) }
                } else {
                    updateState {
                        copy(
                            loginState = State.Loaded(loginSuccessful),
                        )
                    }
                }
            } catch (e: Exception) {
                updateState {
                    copy(loginState = State.Error(e))
                }
                // The event is sent only after the Error state is set. A null exception message is
                // reported as an empty string, with no code.
                analyticsService.logEvent(
                    LoginErrorEvent(
                        error = object : ErrorWithCode {
                            override val message: String get() = e.message ?: ""
                            override val code: String? get() = null
                        },
                    ),
                )
            }
        }
    }

    /**
     * This returns the decoded URL together with the state, challenge and verifier that a later
     * login needs.
     */
    private fun buildUrl(): LoginUrlParameters {
        val state = pkce.state
        val codeVerifier = pkce.codeVerifier
        val codeChallenge = pkce.getCodeChallenge(codeVerifier)
        // The resource and scope values are written already percent-encoded. appendQueryParameter
        // escapes them again, so "%3A" becomes "%253A", and Uri.decode at the return undoes that
        // one layer.
        val resource = "urn%3Act%3Agraphql-external"
        val scope = "openid+basic+offline_access+graphql-external:query:%23"
        val prompt = "consent"
        val redirectUri = "https://www.broadcaster.example/profil/prihlaseni/"

        // Only the authority is taken from IDENTITY_SERVER_URL. The scheme is forced to https, and
        // any path in the configured URL is replaced by "authorize".
        val authUrl = Uri.Builder()
            .scheme("https")
            .authority(
                Uri.parse(BuildConfig.IDENTITY_SERVER_URL).authority,
            )
            .appendEncodedPath("authorize")
            .appendQueryParameter("client_id", "ivysilani-mobile")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("state", state)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("resource", resource)
            .appendQueryParameter("code_challenge", codeChallenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .appendQueryParameter("scope", scope)
            .appendQueryParameter("prompt", prompt)
            .appendQueryParameter("utm_source", "app_android_ivysilani")
            .appendQueryParameter("utm_medium", "referral")
            .appendQueryParameter("utm_campaign", "login")
            .build()
            .toString()

        // The decode applies to the whole string, so redirect_uri also comes out unescaped in the
        // result.
        return LoginUrlParameters(Uri.decode(authUrl), state, codeChallenge, codeVerifier)
    }

    fun migrateData() {
        // The click is logged at once, before the coroutine starts.
        analyticsService.logEvent(MigrationDialogMigrateClickedEvent())
        viewModelScope.launch {
            // The dialog is closed before the use case runs, so it cannot be answered twice while
            // migration is in progress.
            updateState {
                copy(
                    openDialog = false,
                )
            }

            try {
                val migrationStatus = migrateDeviceDataToUserUseCase()
                // The migration result becomes the login outcome, so Loaded(false) here means
                // migration failed, not login.
                updateState {
                    copy(
                        loginState = State.Loaded(migrationStatus),
                    )
                }
            } catch (e: Exception) {
                // Failure goes to migrationState, not loginState, so loginState stays Loading.
                updateState {
                    copy(
                        migrationState = State.Error(e),
                    )
                }
            }
        }
    }

    fun deleteDeviceData() {
        // This mirrors migrateData: it logs the click, closes the dialog, then reports the removal
        // result as the login outcome.
        analyticsService.logEvent(MigrationDialogDeleteClickedEvent())
        viewModelScope.launch {
            updateState {
                copy(
                    openDialog = false,
                )
            }

            try {
                // A successful or failed removal status becomes loginState = Loaded(status). An
                // exception instead goes to dataRemovalState.
                val dataRemovalStatus = deleteDeviceRelatedDataUseCase()
                updateState {
                    copy(
                        loginState = State.Loaded(dataRemovalStatus),
                    )
                }
            } catch (e: Exception) {
                // As with migration, a failure leaves loginState at Loading and only sets
                // dataRemovalState.
                updateState {
                    copy(
                        dataRemovalState = State.Error(e),
                    )
                }
            }
        }
    }
}
