/*
 * Describes a cookie consent record for Moshi JSON; only categories and consentId must be passed,
 * the rest default, with the timestamp in Unix seconds taken at creation.
 */
package cz.alvivel.ivysilani.shared.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CookieConsentPayload(
    val page_section: String = "iVysilani",
    val app_platform: String = "Android",
    val categories: List<String>,
    val consentId: String,
    val consentTimestamp: Long = System.currentTimeMillis() / 1000,
    val languageCode: String = "cs"
)
