/*
 * Keeps the report-issue dialog's visibility in the saved state handle and mirrors it into the
 * shared settings screen state, so every subclass works with one dialog flag.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.lifecycle.SavedStateHandle
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.core.presentation.BaseStateViewModel

/**
 * Basic shared functionality between settings view model classes.
 */
abstract class BaseSettingsViewModel(private val savedStateHandle: SavedStateHandle) :
    BaseStateViewModel<SettingsScreenState>(SettingsScreenState()) {

    @Suppress("PropertyName")
    companion object {
        private const val KEY_SHOW_DIALOG = "show_dialog"
    }

    /**
     * Reads false when nothing has been stored yet; the flag lives in the handle, so it survives
     * process recreation.
     */
    var showDialog: Boolean
        get() = savedStateHandle[KEY_SHOW_DIALOG] ?: false
        set(value) {
            savedStateHandle[KEY_SHOW_DIALOG] = value
        }

    /**
     * Displays or hides report issue dialog.
     */
    fun showReportIssueDialog(show: Boolean) {
        showDialog = show
        // Copies the stored flag into the screen state, so the UI and the handle agree.
        updateState {
            copy(showReportIssueDialog = showDialog)
        }
    }
}
