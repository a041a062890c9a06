/*
 * Declares the user-account operations of the settings feature: registration, migrating data by
 * device id, password and name updates, resending the registration email and deleting the account.
 * Every method suspends and carries the same four domain exceptions in @Throws, so Java callers
 * see them as checked exceptions and Kotlin callers should catch them around each call.
 */
package cz.alvivel.ivysilani.features.settings.domain

import cz.alvivel.ivysilani.features.settings.domain.model.RegisterUserInput
import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface ManageUserRepository {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Returns a UserRegistrationCode rather than a Boolean, unlike every other method here.
     */
    suspend fun registerUser(registerUserInput: RegisterUserInput): UserRegistrationCode

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun migrateData(deviceId: String, deleteAfter: Boolean): Boolean

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun updateUserPassword(currentPassword: String, newPassword: String): Boolean

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * lastName is nullable, so a name update may carry only a first name.
     */
    suspend fun updateUserName(firstName: String, lastName: String?): Boolean

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun resendRegistrationEmail(userId: String): Boolean

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Takes no argument, so the implementation must know which user is current.
     */
    suspend fun deleteUser(): Boolean
}
