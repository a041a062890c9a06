/*
 * Implements the user settings repository by forwarding the only-playable-episodes option to
 * UserSettingsDataSource, so reads and writes are synchronous and backed by its SharedPreferences
 * file.
 */
package cz.alvivel.ivysilani.shared.data

import cz.alvivel.ivysilani.shared.domain.UserSettingsRepository

/**
 * Implementation of {@link UserSettingsRepository}.
 */
class UserSettingsRepositoryImpl(
    private val dataSource: UserSettingsDataSource
) : UserSettingsRepository {

    override fun saveOnlyPlayableEpisodesOption(onlyPlayable: Boolean) {
        dataSource.saveOnlyPlayableEpisodesOption(onlyPlayable)
    }

    override fun getOnlyPlayableEpisodesOption(): Boolean {
        return dataSource.getOnlyPlayableEpisodesOption()
    }
}
