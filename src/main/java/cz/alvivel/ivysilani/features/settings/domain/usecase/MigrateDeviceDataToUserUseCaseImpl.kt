/*
 * Moves this device's data to the user account. It passes the device UUID and a fixed delete flag
 * to the user management repository and returns that repository's Boolean result unchanged.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.ManageUserRepository
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.networking.DeviceUuidFactory

internal class MigrateDeviceDataToUserUseCaseImpl(
    private val manageUserRepository: ManageUserRepository,
    private val deviceUuidFactory: DeviceUuidFactory,
) : MigrateDeviceDataToUserUseCase {
    /**
     * This method catches nothing, so any of these exceptions would reach the caller from the UUID
     * lookup or from migrateData. The annotation only declares them for Java callers.
     */
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    override suspend operator fun invoke(): Boolean {
        // The device UUID is sent in its string form. deleteAfter is always true here, so callers
        // cannot choose otherwise.
        return manageUserRepository.migrateData(
            deviceId = deviceUuidFactory.deviceUuid.toString(),
            deleteAfter = true,
        )
    }
}
