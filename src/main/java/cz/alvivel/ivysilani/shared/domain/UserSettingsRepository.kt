/*
 * Reads and writes one boolean setting synchronously through a matching getter and saver.
 */
package cz.alvivel.ivysilani.shared.domain

interface UserSettingsRepository {

    fun getOnlyPlayableEpisodesOption(): Boolean

    fun saveOnlyPlayableEpisodesOption(onlyPlayable: Boolean)
}
