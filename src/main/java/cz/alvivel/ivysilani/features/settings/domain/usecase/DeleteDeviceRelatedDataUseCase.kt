/*
 * Declares a suspending removal of device-related data with a Boolean result.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

interface DeleteDeviceRelatedDataUseCase {
    suspend operator fun invoke(): Boolean
}
