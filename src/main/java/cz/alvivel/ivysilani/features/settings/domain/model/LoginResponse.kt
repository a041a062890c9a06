/*
 * Holds the parts of a login response; every field is optional and defaults to null.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class LoginResponse(
    val authority: String? = null,
    val path: String? = null,
    val code: String? = null,
    val state: String? = null,
    val error: String? = null,
    val errorDescription: String? = null,
)
