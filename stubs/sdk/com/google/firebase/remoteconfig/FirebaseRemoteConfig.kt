// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served here).
// The getters return the activated values, else Remote Config's static defaults ("", false, 0).
// fetchAndActivate "fetches" from a local file instead of the Firebase backend: the system property
// `remoteconfig.file` names a JSON object file (*.json) or a Java properties file of key/values.
// Without the property nothing is fetched and the task completes with false (nothing activated).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private val active = mutableMapOf<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchMillis: Long? = null

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Completes with true when fetched values were activated; fails when the file can't be read. */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(FILE_PROPERTY) ?: return Tasks.forResult(false)
        val now = System.currentTimeMillis()
        // Within the minimum fetch interval the values already activated are kept.
        lastFetchMillis?.let { if (now - it < settings.minimumFetchIntervalInSeconds * 1000) return Tasks.forResult(false) }
        val fetched = try {
            readValues(File(path))
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        lastFetchMillis = now
        if (fetched == active) return Tasks.forResult(false)
        active.clear()
        active.putAll(fetched)
        return Tasks.forResult(true)
    }

    @Synchronized
    fun getString(key: String): String = active[key] ?: ""

    @Synchronized
    fun getBoolean(key: String): Boolean = active[key]?.lowercase() in TRUE_VALUES

    @Synchronized
    fun getLong(key: String): Long = active[key]?.trim()?.toLongOrNull() ?: 0L

    private fun readValues(file: File): Map<String, String> {
        val text = file.readText()
        return if (file.name.endsWith(".json")) {
            val json = JSONObject(text)
            json.keys().asSequence().associateWith { json.get(it).toString() }
        } else {
            val properties = Properties().apply { load(text.reader()) }
            properties.stringPropertyNames().associateWith { properties.getProperty(it) }
        }
    }

    companion object {
        /** The system property naming the file whose values a fetch activates. */
        const val FILE_PROPERTY = "remoteconfig.file"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val INSTANCE by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = INSTANCE
    }
}
