/*
 * Maps stored dark-mode ids to a mode, which supplies an analytics label and a display title
 * resource.
 */
package cz.alvivel.ivysilani.features.settings.domain.model

import androidx.annotation.StringRes
import cz.alvivel.ivysilani.R

enum class DarkMode(val id: Int) {
    SYSTEM(0),
    ENABLED(1),
    DISABLED(2);

    /**
     * SYSTEM, ENABLED and DISABLED report "auto", "dark" and "light".
     */
    val analyticsValue: String
        get() = when (this) {
            SYSTEM -> "auto"
            ENABLED -> "dark"
            DISABLED -> "light"
        }

    @StringRes
    fun getTitleResId(isTablet: Boolean) : Int {
        return when (this) {
            SYSTEM -> if (isTablet) R.string.settings_profile_dark_mode_system_tablet else R.string.settings_profile_dark_mode_system_phone
            ENABLED -> R.string.settings_profile_dark_mode_dark
            DISABLED -> R.string.settings_profile_dark_mode_light
        }
    }

    companion object {
        /**
         * A null or unknown id falls back to SYSTEM, so findById(7) returns SYSTEM.
         */
        fun findById(id: Int?) = entries.find { it.id == id } ?: DEFAULT

        val DEFAULT: DarkMode
            get() = SYSTEM
    }
}
