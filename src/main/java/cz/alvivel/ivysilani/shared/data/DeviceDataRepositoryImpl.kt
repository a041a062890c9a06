/*
 * Implements the device data repository by passing each call straight to a DeviceDataSource, such
 * as the GraphQL-backed DeviceDataApi. The @Throws lists repeat those on the data source so Java
 * callers see the same checked exceptions, and anything the source throws propagates unchanged.
 */
package cz.alvivel.ivysilani.shared.data

import cz.alvivel.ivysilani.shared.domain.DeviceDataRepository
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException

class DeviceDataRepositoryImpl(
    private val dataSource: DeviceDataSource
) : DeviceDataRepository {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun getFavoritesCount(): Int {
        return dataSource.getFavoritesCount()
    }

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun getWatchedCount(): Int {
        return dataSource.getWatchedCount()
    }

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * Returns the flag from the source's remove-all operation without interpreting it.
     */
    override suspend fun removeData(): Boolean {
        return dataSource.removeData()
    }
}
