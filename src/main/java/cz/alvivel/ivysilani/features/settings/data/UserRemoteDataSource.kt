/*
 * Declares the remote user-account operations: resending a registration email, registering,
 * changing name or password, deleting the account, and migrating data tied to a device id. Every
 * method is suspending and declares the same four domain exceptions, so callers can handle
 * failures in one way for all operations.
 */
package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.settings.domain.model.RegisterUserInput
import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface UserRemoteDataSource {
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
    suspend fun registerUser(registerUserInput: RegisterUserInput): UserRegistrationCode

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * firstName is required but lastName is nullable, so every name update carries a first name.
     */
    suspend fun updateUserName(firstName: String, lastName: String?): Boolean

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
    suspend fun deleteUser(): Boolean

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * deleteAfter is sent along with deviceId, and what it does is decided by the implementation,
     * not by this interface.
     */
    suspend fun migrateData(deviceId: String, deleteAfter: Boolean): Boolean
}
