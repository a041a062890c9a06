/*
 * Groups a login URL with its state, code challenge and code verifier.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class LoginUrlParameters(
    val url: String,
    val state: String,
    val codeChallenge: String,
    val codeVerifier: String,
) {

}
