/*
 * Contract for registering a user from RegisterUserInput and getting back a UserRegistrationCode.
 * Its @Throws list names the same four domain exceptions as the migration contract, so Java
 * callers have to handle them.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.RegisterUserInput
import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface RegisterUserUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    suspend operator fun invoke(registerUserInput: RegisterUserInput): UserRegistrationCode
}
