/*
 * Holds a registration code that may be absent and defaults to null.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class UserRegistrationCode(
    val code: String? = null,
)
