/*
 * Declares a check for whether device data exists for migration.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

interface CheckDataForMigrationUseCase {
    suspend operator fun invoke(): Boolean
}
