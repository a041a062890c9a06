/*
 * Implements the account-management repository by passing each call straight to
 * UserRemoteDataSource and returning its result unchanged. All six methods are suspend functions
 * with no state of their own, so ordering, retries and error mapping rest with the data source.
 * Each carries the same four-exception @Throws list, which only changes how Java callers see the
 * method; Kotlin callers get whatever the data source throws.
 */
package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.features.settings.domain.model.RegisterUserInput
import cz.alvivel.ivysilani.features.settings.domain.model.UserRegistrationCode
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

internal class ManageUserRepositoryImpl(
    private val remoteDataSource: UserRemoteDataSource
) : ManageUserRepository {
    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun registerUser(registerUserInput: RegisterUserInput): UserRegistrationCode {
        return remoteDataSource.registerUser(registerUserInput)
    }

    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun resendRegistrationEmail(userId: String): Boolean {
        return remoteDataSource.resendRegistrationEmail(userId)
    }

    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun updateUserName(firstName: String, lastName: String?): Boolean {
        // A null lastName is forwarded as null, so the data source decides how a missing surname
        // is sent.
        return remoteDataSource.updateUserName(firstName, lastName)
    }

    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun updateUserPassword(currentPassword: String, newPassword: String): Boolean {
        return remoteDataSource.updateUserPassword(currentPassword, newPassword)
    }

    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun deleteUser(): Boolean {
        return remoteDataSource.deleteUser()
    }

    @Throws(GeneralException::class, PasswordNotMatchOldException::class, UserAlreadyExistsException::class, UserStateException::class)
    override suspend fun migrateData(deviceId: String, deleteAfter: Boolean): Boolean {
        // Both deviceId and deleteAfter are forwarded untouched; the Boolean result is the data
        // source's answer.
        return remoteDataSource.migrateData(deviceId, deleteAfter)
    }
}
