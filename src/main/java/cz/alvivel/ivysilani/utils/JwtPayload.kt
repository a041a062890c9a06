/*
 * User claims from a JWT payload, mapped by Moshi from JSON keys such as "sub" to email; only
 * family_name may be null or absent.
 */
package cz.alvivel.ivysilani.utils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JwtPayload(
    @Json(name = "name") val name: String,
    @Json(name = "given_name") val firstName: String,
    @Json(name = "family_name") val lastName: String?,
    @Json(name = "sub") val email: String,
    @Json(name = "picture") val pictureUrl: String,
    @Json(name = "user_id") val userId: String
)
