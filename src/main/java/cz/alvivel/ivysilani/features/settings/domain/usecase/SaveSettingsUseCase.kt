/*
 * Contract for persisting a Settings value as a suspending, invocable operation.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.Settings

interface SaveSettingsUseCase {

    suspend operator fun invoke(settings: Settings)
}
