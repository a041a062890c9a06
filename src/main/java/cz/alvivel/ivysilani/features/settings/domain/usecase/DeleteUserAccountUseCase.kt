/*
 * Declares a suspending deletion of the user account with a Boolean result.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

interface DeleteUserAccountUseCase {
    suspend operator fun invoke(): Boolean
}
