/*
 * Holds the token response fields, named exactly as the JSON keys, for Moshi decoding.
 */
package cz.alvivel.ivysilani.features.settings.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiUserTokens(
  val access_token: String,
  val expires_in: Int,
  val id_token: String,
  val refresh_token: String
)
