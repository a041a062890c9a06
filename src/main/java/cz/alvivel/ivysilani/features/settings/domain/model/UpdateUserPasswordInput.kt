/*
 * Carries the current password together with the new one for a password change.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

data class UpdateUserPasswordInput (
        val currentPassword: String,
        val newPassword: String,
)
