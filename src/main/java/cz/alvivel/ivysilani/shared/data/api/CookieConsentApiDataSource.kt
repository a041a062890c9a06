/*
 * Uploads a cookie consent payload to the server and records the outcome in the cookie repository.
 * A 2xx response stores true. A non-2xx response or any exception is logged and stores false, so
 * the failure never reaches the caller.
 */
package cz.alvivel.ivysilani.shared.data.api

import cz.alvivel.ivysilani.shared.data.CookiesRepository
import cz.alvivel.ivysilani.shared.domain.model.CookieConsentPayload
import timber.log.Timber

class CookieConsentApiDataSource(
    private val api: CookieConsentApiDescription,
    private val cookieRepository: CookiesRepository
) {

    suspend fun sendConsent(payload: CookieConsentPayload) {
        try {
            val result = api.sendCookieConsent(payload)
            if (result.isSuccessful) {
                cookieRepository.saveLastSynchronizationSuccessful(true)
            } else {
                // errorBody() may be null, and in that case the log shows null in place of the
                // server's message.
                Timber.e("Failed to send consent: ${result.code()} - ${result.errorBody()?.string()}")
                cookieRepository.saveLastSynchronizationSuccessful(false)
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception while sending consent data")
            cookieRepository.saveLastSynchronizationSuccessful(false)
        }
    }
}
