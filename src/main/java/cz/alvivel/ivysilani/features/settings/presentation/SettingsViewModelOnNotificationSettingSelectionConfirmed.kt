/*
 * Confirms the notification choice. It takes the checked entry from the pending list, writes it
 * into the shared holder and logs it with localized labels. It returns a state with the list
 * cleared and the setting updated.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.content.Context
import cz.alvivel.ivysilani.R
import cz.alvivel.ivysilani.features.settings.domain.model.NotificationsSetting
import cz.alvivel.ivysilani.features.settings.presentation.model.SettingsScreenState
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import kotlin.jvm.internal.Ref

internal class SettingsViewModelOnNotificationSettingSelectionConfirmed(
  private val selectedNotificationSetting: Ref.ObjectRef<NotificationsSetting>,
  private val model: SettingsViewModel,
  private val context: Context
) : (SettingsScreenState) -> SettingsScreenState {

  override fun invoke(state: SettingsScreenState): SettingsScreenState {
    // The holder gets null when the list is null or nothing is checked; no default is put in its
    // place.
    selectedNotificationSetting.element = state.notificationSettingsItems?.firstOrNull(SelectableItem<NotificationsSetting>::isSelected)?.data
    model.logSettingsChangeEvent(
      context.getString(R.string.settings_notifications),
      selectedNotificationSetting.element?.resId?.let(context::getString)
    )
    // DEFAULT applies only to the returned state, so in that case the logged value above is null.
    return state.copy(
      notificationSettingsItems = null,
      notificationSetting = selectedNotificationSetting.element ?: NotificationsSetting.DEFAULT
    )
  }
}
