/*
 * Registers a user by passing the input unchanged to the user management repository and returning
 * the registration code it produces. The class does no checking or mapping of its own.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.model.RegisterUserInput
import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

internal class RegisterUserUseCaseImpl(
    private val manageUserRepository: ManageUserRepository,
) : RegisterUserUseCase {
    /**
     * Nothing is caught here, so each of these exceptions reaches the caller straight from
     * registerUser.
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    override suspend operator fun invoke(
        registerUserInput: RegisterUserInput
    ): UserRegistrationCode {
        return manageUserRepository.registerUser(
            registerUserInput = registerUserInput,
        )
    }
}
