/*
 * Holds the state of the cookie-consent settings screen. From creation, it collects the manager's
 * flow of all consent states into the list and refreshes the selected entry with each emission.
 * Selection, saving and the app UUID lookup are called by the UI.
 */
package cz.alvivel.ivysilani.features.settings.presentation.cookies

import androidx.lifecycle.viewModelScope
import cz.alvivel.ivysilani.shared.cookies.CookieConsentManager
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import cz.alvivel.ivysilani.utils.AppUuidProvider
import kotlinx.coroutines.launch

class CookiesViewModel(
    private val cookiesManager: CookieConsentManager,
    private val uuidProvider: AppUuidProvider,
) :
    BaseStateViewModel<CookiesScreenState>(CookiesScreenState()) {

    init {
        viewModelScope.launch {
            cookiesManager.allCookiesConsentFlow.collect {
                updateState { copy(cookiesConsentsItems = it) }
                // Keep the selected consent in sync with the freshly emitted states
                if (screenState.selectedCookieConsent != null) {
                    // Entries are matched by their cookiesConsent field, not by object equality,
                    // so the freshly emitted copy replaces the stale one. If no entry matches, the
                    // old selection is kept unchanged.
                    it.find { cookieConsent -> cookieConsent.cookiesConsent == screenState.selectedCookieConsent?.cookiesConsent }
                        ?.let { updatedConsent ->
                            updateState {
                                copy(selectedCookieConsent = updatedConsent)
                            }
                        }
                }
            }
        }
    }

    fun onCookieConsentSelected(cookieConsent: CookiesConsentState) {
        updateState {
            copy(
                selectedCookieConsent = cookieConsent
            )
        }
    }

    /**
     * Only the consent and the flag go to the manager. The screen state is not touched here, so
     * any change reaches the list only through the collector in init.
     */
    fun saveCookieConsent(cookiesConsent: CookiesConsentState, enabled: Boolean) {
        viewModelScope.launch {
            cookiesManager.saveConsent(cookiesConsent.cookiesConsent, enabled)
        }
    }

    fun getAppUuid(): String {
        return uuidProvider.invoke()
    }
}
