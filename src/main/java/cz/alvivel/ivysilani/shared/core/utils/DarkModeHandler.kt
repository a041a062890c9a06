/*
 * Declares a suspending hook that applies the stored dark-mode setting.
 */
package cz.alvivel.ivysilani.shared.core.utils

interface DarkModeHandler {
    suspend fun applyCurrentDarkModeOption()
}
