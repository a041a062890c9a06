/*
 * Returns a per-install random UUID string, creating and saving it under "app_uuid" in private
 * "app_prefs" preferences on the first call and reusing it afterwards.
 */
package cz.alvivel.ivysilani.utils

import android.content.Context
import java.util.UUID

class AppUuidProvider(private val context: Context) {

    operator fun invoke(): String {
        val sharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        var uuid = sharedPreferences.getString("app_uuid", null)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            sharedPreferences.edit().putString("app_uuid", uuid).apply()
        }
        return uuid
    }
}
