/*
 * Removes device data by delegating to the device data repository and passing its Boolean result
 * through unchanged.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.shared.domain.DeviceDataRepository

class DeleteDeviceRelatedDataUseCaseImpl(
    private val deviceDataRepository: DeviceDataRepository
) : DeleteDeviceRelatedDataUseCase {
    override suspend operator fun invoke(): Boolean {
        return deviceDataRepository.removeData()
    }

}
