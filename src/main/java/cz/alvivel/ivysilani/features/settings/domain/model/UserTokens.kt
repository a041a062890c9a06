/*
 * Groups a user's authentication tokens and their lifetime, with every field defaulting to null.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class UserTokens(
    val accessToken: String? = null,
    val expiresIn: Int? = null,
    val idToken: String? = null,
    val refreshToken: String? = null
) {
    /**
     * True when any of the three tokens is null, while expiresIn is not checked.
     */
    fun isEmpty(): Boolean {
        return accessToken == null || idToken == null || refreshToken == null
    }
}
