/*
 * Reads the only-playable-episodes option from the user settings repository and returns it
 * unchanged, with no caching or defaulting here.
 */
package cz.alvivel.ivysilani.shared.domain.usecase

import cz.alvivel.ivysilani.shared.domain.UserSettingsRepository

class GetOnlyPlayableOptionUseCaseImpl(
    private val userSettingsRepository: UserSettingsRepository
) : GetOnlyPlayableOptionUseCase {
    override operator fun invoke() = userSettingsRepository.getOnlyPlayableEpisodesOption()
}
