/*
 * Retrofit description of the consent endpoint, which POSTs the payload as the request body
 * relative to the client's base URL. It returns Response<Unit> so the caller can check the status
 * code without parsing a body.
 */
package cz.alvivel.ivysilani.shared.data.api

import cz.alvivel.ivysilani.shared.domain.model.CookieConsentPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CookieConsentApiDescription {

    @POST("cookie-consent-processor")
    suspend fun sendCookieConsent(@Body payload: CookieConsentPayload): Response<Unit>
}
