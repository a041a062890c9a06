/*
 * Declares activating a user from a link URI, returning the outcome.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import android.net.Uri

interface ActivateUserUseCase {
    suspend operator fun invoke(url: Uri): UserActivationResult
}
