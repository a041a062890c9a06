/*
 * Persists one user setting, whether only playable episodes are shown, in a private
 * SharedPreferences file.
 */
package cz.alvivel.ivysilani.shared.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Local datasource for storing user settings.
 */
class UserSettingsDataSource(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_ONLY_PLAYABLE_FILE, Context.MODE_PRIVATE)


    fun saveOnlyPlayableEpisodesOption(onlyPlayable: Boolean) {
        // apply() writes to disk asynchronously, so a read right after this call sees the new
        // value from memory even if the disk write has not finished.
        prefs.edit().putBoolean(PREFS_ONLY_PLAYABLE, onlyPlayable).apply()
    }

    fun getOnlyPlayableEpisodesOption(): Boolean {
        // Returns false when nothing has been saved under this key yet.
        return prefs.getBoolean(PREFS_ONLY_PLAYABLE, /* defValue= */false)
    }

    companion object {
        private const val PREFS_ONLY_PLAYABLE_FILE = "only_playable_file"
        private const val PREFS_ONLY_PLAYABLE = "only_playable_v2"
    }
}
