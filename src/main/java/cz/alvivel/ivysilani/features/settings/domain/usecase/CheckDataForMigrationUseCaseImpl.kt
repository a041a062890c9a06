/*
 * Returns true when the device repository holds at least one favorite or watched entry, so 0
 * favorites plus 2 watched gives true.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.shared.domain.DeviceDataRepository

class CheckDataForMigrationUseCaseImpl(
    private val deviceDataRepository: DeviceDataRepository
) : CheckDataForMigrationUseCase {
    override suspend operator fun invoke(): Boolean {
        return deviceDataRepository.getFavoritesCount() + deviceDataRepository.getWatchedCount() > 0
    }
}
