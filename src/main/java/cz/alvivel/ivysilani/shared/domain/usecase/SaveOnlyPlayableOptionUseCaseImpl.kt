/*
 * Writes the given only-playable flag through the user settings repository, the same repository
 * its matching read use case queries.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

import cz.alvivel.ivysilani.shared.domain.UserSettingsRepository

class SaveOnlyPlayableOptionUseCaseImpl(
    private val userSettingsRepository: UserSettingsRepository
) : SaveOnlyPlayableOptionUseCase {
    override operator fun invoke(onlyPlayable: Boolean) =
        userSettingsRepository.saveOnlyPlayableEpisodesOption(onlyPlayable)
}
