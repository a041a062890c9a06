/*
 * Gives the device a stable UUID: the first read derives it from the Android ID and saves it in
 * private preferences, and later reads parse the saved string.
 */
package cz.alvivel.ivysilani.shared.networking

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import java.nio.charset.Charset
import java.util.UUID

class DeviceUuidFactory(private val context: Context) {
    val deviceUuid: UUID
        get() = synchronized(DeviceUuidFactory::class.java) {
            prefs.getString(PREFS_DEVICE_ID, null)?.let {
                UUID.fromString(it)
            } ?: let {
                val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                // nameUUIDFromBytes is deterministic, so the same Android ID always gives the same
                // UUID.
                UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8"))).also {
                    prefs.edit()
                        .putString(PREFS_DEVICE_ID, it.toString())
                        .apply()
                }
            }
        }

    companion object {
        private const val PREFS_FILE = "device_id.xml"
        private const val PREFS_DEVICE_ID = "device_id"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
}
