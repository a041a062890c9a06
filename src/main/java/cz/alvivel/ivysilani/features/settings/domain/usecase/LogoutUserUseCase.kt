/*
 * Contract for logging the current user out, which returns nothing.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

interface LogoutUserUseCase {
    suspend operator fun invoke()
}
