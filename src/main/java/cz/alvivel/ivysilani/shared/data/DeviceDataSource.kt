/*
 * Declares device-level user data operations: two counts and a bulk removal. Every method is
 * suspend and declares the same four domain exceptions through @Throws, which lets Java callers
 * catch them as checked exceptions. Implementations such as DeviceDataApi repeat the same list.
 */
package cz.alvivel.ivysilani.shared.data

import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface DeviceDataSource {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun getFavoritesCount(): Int

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun getWatchedCount(): Int

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The result is a success flag set by the implementation, and DeviceDataApi returns the
     * server's mutation field as it is.
     */
    suspend fun removeData(): Boolean
}
