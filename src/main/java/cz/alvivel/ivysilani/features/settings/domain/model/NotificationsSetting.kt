/*
 * Maps stored notification ids to OFF or ON, each with a display string resource.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

import androidx.annotation.StringRes
import cz.alvivel.ivysilani.R

enum class NotificationsSetting(val id: Int, @StringRes val resId: Int) {
    OFF(0, R.string.settings_notifications_off),
    ON(1, R.string.settings_notifications_on);

    companion object {
        /**
         * A null or unknown id falls back to DEFAULT, so findById(null) returns ON.
         */
        fun findById(id: Int?) = entries.find { it.id == id } ?: DEFAULT

        val DEFAULT: NotificationsSetting
            get() = ON
    }
}
