/*
 * Declares suspending operations that count favorites and watched items and remove stored data,
 * each listing the same four exception types.
 */
package cz.alvivel.ivysilani.shared.domain

import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

interface DeviceDataRepository {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    suspend fun getFavoritesCount(): Int

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    suspend fun getWatchedCount(): Int

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    /**
     * Returns a Boolean flag; the interface leaves open when false is returned rather than an
     * exception thrown.
     */
    suspend fun removeData(): Boolean
}
