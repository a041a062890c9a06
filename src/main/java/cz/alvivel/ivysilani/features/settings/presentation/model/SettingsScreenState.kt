/*
 * Holds everything the settings screen shows as one immutable value: for most settings, a nullable
 * list of selectable options paired with the chosen value, plus the report-issue dialog's
 * visibility, inputs and ticket state, a custom server URL, cookie consents and autoplay.
 */
package cz.alvivel.ivysilani.features.settings.presentation.model

import cz.alvivel.ivysilani.features.settings.domain.model.AutoPlaySettings
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.NotificationsSetting
import cz.alvivel.ivysilani.features.settings.domain.model.ReportIssueTicket
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem
import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState

/**
 * Every field has a default, so SettingsScreenState() is a complete starting state: option lists
 * are null, toggles are false, the ticket is State.Idle, and selections are DEFAULT except sound,
 * which starts at CZECH. Each list is a separate field from its selection, so nothing here
 * requires the selection to appear in its list. As a data class, changes are made with copy, and
 * equality compares every field.
 */
data class SettingsScreenState(
    val darkModeItems: List<SelectableItem<DarkMode>>? = null,
    val selectedDarkMode: DarkMode = DarkMode.DEFAULT,
    val enableNotifications: Boolean = false,
    val notificationSettingsItems: List<SelectableItem<NotificationsSetting>>? = null,
    val notificationSetting: NotificationsSetting = NotificationsSetting.DEFAULT,
    val subtitlesSettingsItems: List<SelectableItem<SubtitlesSetting>>? = null,
    val selectedSubtitleSetting: SubtitlesSetting = SubtitlesSetting.DEFAULT,
    val videoQualityItems: List<SelectableItem<VideoQuality>>? = null,
    val selectedVideoQuality: VideoQuality = VideoQuality.DEFAULT,
    val soundSettingItems: List<SelectableItem<SoundSetting>>? = null,
    val selectedSoundSetting: SoundSetting = SoundSetting.CZECH,
    val showReportIssueDialog: Boolean = false,
    val reportIssueInputs: ReportIssueInputs = ReportIssueInputs(),
    val reportIssueTicket: State<ReportIssueTicket> = State.Idle,
    val customServerUrl: String? = null,
    val cookiesConsentsItems: List<CookiesConsentState>? = null,
    val selectedCookieConsent: CookiesConsentState? = null,
    val enableAutoPlay: Boolean = false,
    val autoPlaySettingsItems: List<SelectableItem<AutoPlaySettings>>? = null,
    val autoPlaySetting: AutoPlaySettings = AutoPlaySettings.DEFAULT,
)
