/*
 * Commits the auto-play choice from the open selection list. It writes the selected option into a
 * shared reference, logs the change through the view model, and then closes the list and stores
 * the choice in the state.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.AutoPlaySettings
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import kotlin.jvm.internal.Ref

class AutoPlaySettingSelectionConfirmedUpdate(
    private val selectedAutoPlaySetting: Ref.ObjectRef<AutoPlaySettings>,
    private val viewModel: SettingsViewModel,
    private val context: Context
) : (SettingsScreenState) -> SettingsScreenState {
    override fun invoke(state: SettingsScreenState): SettingsScreenState {
        // The shared reference is overwritten here, so its holder sees the choice once this update
        // runs; it becomes null when the list is null or no item is selected.
        selectedAutoPlaySetting.element = state.autoPlaySettingsItems?.find { it.isSelected }?.data
        viewModel.logSettingsChangeEvent(context.getString(R.string.settings_autoplay), selectedAutoPlaySetting.element?.resId?.let { context.getString(it) })
        // A null choice falls back to AutoPlaySettings.DEFAULT, even though null was logged as the
        // value.
        return state.copy(autoPlaySettingsItems = null, autoPlaySetting = selectedAutoPlaySetting.element ?: AutoPlaySettings.DEFAULT)
    }
}
