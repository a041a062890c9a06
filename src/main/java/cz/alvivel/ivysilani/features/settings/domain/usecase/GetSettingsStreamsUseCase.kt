/*
 * Declares a non-suspending provider of the settings streams object.
 */
package cz.alvivel.ivysilani.features.settings.domain.usecase

import cz.alvivel.ivysilani.features.settings.domain.model.SettingsStreams

interface GetSettingsStreamsUseCase {
    operator fun invoke(): SettingsStreams
}
