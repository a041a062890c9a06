/*
 * Each invocation goes straight to the settings repository's launch-count increment, with no logic
 * of its own.
 */
package cz.alvivel.ivysilani.shared.core.domain

import cz.alvivel.ivysilani.features.settings.domain.SettingsRepository

class IncreaseAppLaunchCounterUseCaseImpl(
    private val settingsRepository: SettingsRepository,
) : IncreaseAppLaunchCounterUseCase {
    override suspend operator fun invoke() = settingsRepository.increaseLaunchCount()
}
