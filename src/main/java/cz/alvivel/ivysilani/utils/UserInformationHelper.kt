/*
 * Builds a User from stored tokens by Base64url-decoding the middle part of the id token and
 * parsing that JSON into a JwtPayload with Moshi. It returns null unless all four token fields are
 * set.
 */
package cz.alvivel.ivysilani.utils

import android.util.Base64
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import cz.alvivel.ivysilani.features.settings.domain.model.User
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens

object UserInformationHelper {

    val moshi: Moshi = Moshi.Builder().build()
    val adapter: JsonAdapter<JwtPayload> = moshi.adapter(JwtPayload::class.java)

    fun getUserFromTokens(userTokens: UserTokens): User? {
        return if (checkTokens(userTokens)) {
            // The !! throws if fromJson yields null, which happens when the decoded JSON is the
            // literal null.
            val payload = adapter.fromJson(decodeIdToken(userTokens.idToken!!))!!
            return User(
                payload,
                userTokens
            )
        } else {
            null
        }
    }

    /**
     * A token without any dot splits into one part, so index 1 throws.
     */
    private fun decodeIdToken(idToken: String): String = String(
        Base64.decode(
            idToken.split(".")[PAYLOAD_PART_INDEX],
            Base64.URL_SAFE
        )
    )

    private fun checkTokens(tokens: UserTokens): Boolean {
        return tokens.accessToken != null &&
                tokens.idToken != null &&
                tokens.refreshToken != null &&
                tokens.expiresIn != null
    }

    private const val PAYLOAD_PART_INDEX = 1
}
