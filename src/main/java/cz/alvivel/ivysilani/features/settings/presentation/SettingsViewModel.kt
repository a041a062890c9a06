/*
 * Drives the settings screen. On creation it subscribes to six settings streams, each through a
 * collector object that receives this view model, and it turns each user action into an update
 * object passed to updateState. The dialogs are built for one call order: a prepareDataFor call,
 * then any number of Selected calls, then either Confirmed or Canceled. Confirm methods read the
 * chosen value back out of the dialog state through a Ref.ObjectRef that the update fills, then
 * save it in viewModelScope with a Settings object that sets only that one named argument.
 * Report-issue behaviour comes from the ReportIssueViewModel parent.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jakewharton.processphoenix.ProcessPhoenix
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import cz.alvivel.ivysilani.features.my.domain.NotificationTopic
import cz.alvivel.ivysilani.features.my.domain.NotificationTopicState
import cz.alvivel.ivysilani.features.settings.domain.ReportIssueMessageComposer
import cz.alvivel.ivysilani.features.settings.domain.model.AutoPlaySettings
import cz.alvivel.ivysilani.features.settings.domain.model.DarkMode
import cz.alvivel.ivysilani.features.settings.domain.model.NotificationsSetting
import cz.alvivel.ivysilani.features.settings.domain.model.Settings
import cz.alvivel.ivysilani.features.settings.domain.model.SoundSetting
import cz.alvivel.ivysilani.features.settings.domain.model.SubtitlesSetting
import cz.alvivel.ivysilani.features.settings.domain.model.UserTokens
import cz.alvivel.ivysilani.features.settings.domain.model.VideoQuality
import cz.alvivel.ivysilani.features.settings.domain.usecase.GetSettingsStreamsUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.LogoutUserUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.ReportIssueUseCase
import cz.alvivel.ivysilani.features.settings.domain.usecase.SaveSettingsUseCase
import cz.alvivel.ivysilani.features.settings.presentation.reportissue.ReportIssueViewModel
import cz.alvivel.ivysilani.shared.analytics.events.SettingsChangeEvent
import cz.alvivel.ivysilani.shared.analytics.model.SettingsMetadata
import cz.alvivel.ivysilani.shared.analytics.services.AnalyticsService
import cz.alvivel.ivysilani.shared.core.utils.DarkModeHandler
import cz.alvivel.ivysilani.shared.domain.model.CookiesConsentState
import cz.alvivel.ivysilani.shared.domain.usecase.ChangeNotificationsGrantUseCase
import cz.alvivel.ivysilani.utils.JwtPayload
import cz.alvivel.ivysilani.utils.UserInformationHelper
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * savedStateHandle, reportIssueUseCase and reportIssueMessageComposer are only forwarded to the
 * parent, while analyticsService is both forwarded and kept for logSettingsChangeEvent.
 */
class SettingsViewModel(
    private val changeNotificationsGrantUseCase: ChangeNotificationsGrantUseCase,
    private val getSettingsStreamsUseCase: GetSettingsStreamsUseCase,
    private val saveSettingsUseCase: SaveSettingsUseCase,
    private val logoutUserUseCase: LogoutUserUseCase,
    private val darkModeHandler: DarkModeHandler,
    private val analyticsService: AnalyticsService,
    private val userInformationHelper: UserInformationHelper,
    savedStateHandle: SavedStateHandle,
    reportIssueUseCase: ReportIssueUseCase,
    reportIssueMessageComposer: ReportIssueMessageComposer,
) : ReportIssueViewModel(savedStateHandle, reportIssueUseCase, reportIssueMessageComposer, analyticsService) {

    /**
     * A default Moshi instance, built once for each view model, from which the JwtPayload adapter
     * below is created.
     */
    val moshi: Moshi = Moshi.Builder().build()
    val adapter: JsonAdapter<JwtPayload> =
        moshi.adapter(JwtPayload::class.java)

    init {
        // Copies the parent's showDialog into the state, so the report-issue dialog's visibility
        // starts from the parent's value.
        updateState {
            copy(
                showReportIssueDialog = showDialog
            )
        }

        // Each of the six streams gets its own coroutine and its own getSettingsStreamsUseCase()
        // call. Collection goes on while the stream emits and ends at the latest when
        // viewModelScope is cancelled. Each collector gets this view model so it can push state
        // updates.
        viewModelScope.launch {
            getSettingsStreamsUseCase()
                .darkModeStream
                .collect(DarkModeCollector(this@SettingsViewModel))
        }

        viewModelScope.launch {
            getSettingsStreamsUseCase()
                .videoQualityStream
                .collect(VideoQualityCollector(this@SettingsViewModel))
        }

        viewModelScope.launch {
            getSettingsStreamsUseCase()
                .soundSettingStream
                .collect(SoundSettingCollector(this@SettingsViewModel))
        }

        viewModelScope.launch {
            getSettingsStreamsUseCase()
                .subtitlesSettingStream
                .collect(SubtitlesSettingCollector(this@SettingsViewModel))
        }

        viewModelScope.launch {
            getSettingsStreamsUseCase()
                .notificationsSettingStream
                .collect(NotificationsSettingCollector(this@SettingsViewModel))
        }

        viewModelScope.launch {
            getSettingsStreamsUseCase()
                .autoPlaySettingStream
                .collect(AutoPlaySettingCollector(this@SettingsViewModel))
        }

    }


    /**
     * Any Exception thrown by logoutUserUseCase is caught inside the coroutine, so callers get no
     * failure signal and nothing crashes.
     */
    fun logout() {
        viewModelScope.launch {
            try {
                logoutUserUseCase()
            } catch (e: Exception) {
                // Logout failures are ignored
            }
        }
    }

    /**
     * Unlike the other prepare methods, the dark mode update needs a Context to build its dialog
     * data.
     */
    fun prepareDataForDarkModeDialog(context: Context) {
        updateState(DarkModeDialogDataUpdate(context))
    }

    fun onDarkModeSelected(darkMode: DarkMode?) {
        updateState(DarkModeSelectedUpdate(darkMode))
    }

    /**
     * If the state update never sets the choice, DarkMode.DEFAULT is what gets saved.
     */
    fun onDarkModeSelectionConfirmed(context: Context) {
        // Filled in by the state update with the choice held in the dialog state
        val selectedDarkMode = Ref.ObjectRef<DarkMode>()

        // This must run before the launch below. Otherwise the coroutine could read
        // selectedDarkMode before the update has set it.
        updateState(SettingsViewModelOnDarkModeSelectionConfirmed(selectedDarkMode, this, context))

        // The save is done before applyCurrentDarkModeOption runs, because both run in order
        // inside one coroutine.
        viewModelScope.launch {
            saveSettingsUseCase(Settings(darkMode = selectedDarkMode.element ?: DarkMode.DEFAULT))

            // Called only after saveSettingsUseCase has returned, so the apply step always comes
            // after the write.
            darkModeHandler.applyCurrentDarkModeOption()

        }
    }

    fun onDarkModeSelectionCanceled() {
        updateState(SettingsViewModelOnDarkModeSelectionCanceled)
    }

    /**
     * Wraps the title and the nullable value in SettingsMetadata inside a SettingsChangeEvent. It
     * is internal, so other classes in the same module can call it.
     */
    internal fun logSettingsChangeEvent(title: String, value: String?) {
        analyticsService.logEvent(
            SettingsChangeEvent(
                SettingsMetadata(title, value)
            )
        )
    }

    fun prepareDataForSubtitlesSettingsDialog(){
        updateState(SubtitlesSettingsDialogDataUpdate)
    }
    fun onSubtitleSettingSelected(subtitlesSetting: SubtitlesSetting?){
        updateState(SettingsViewModelOnSubtitleSettingSelected(subtitlesSetting))
    }
    /**
     * This follows the same pattern as dark mode. The state update fills the local reference, and
     * a missing choice falls back to SubtitlesSetting.DEFAULT.
     */
    fun onSubtitleSettingSelectionConfirmed(context: Context){
        // Same pattern as dark mode: the Ref must be filled by updateState before the launch reads
        // it.
        val selectedSubtitlesSetting = Ref.ObjectRef<SubtitlesSetting>()

        updateState(SettingsViewModelOnSubtitleSettingSelectionConfirmed(selectedSubtitlesSetting, this, context))

        viewModelScope.launch {
            saveSettingsUseCase(
                Settings(
                    subtitlesSetting = selectedSubtitlesSetting.element ?: SubtitlesSetting.DEFAULT
                )
            )
        }
    }

    fun onSubtitleSettingSelectionCanceled(){
        updateState(SettingsViewModelOnSubtitleSettingSelectionCanceled)
    }

    fun prepareDataForSoundSettingsDialog(){
        updateState(SoundSettingsDialogDataUpdate)
    }
    fun onSoundSettingSelected(soundSetting: SoundSetting?){
        updateState(SettingsViewModelOnSoundSettingSelected(soundSetting))
    }
    fun onSoundSettingSelectionConfirmed(context: Context){
        val selectedSoundSetting = Ref.ObjectRef<SoundSetting>()

        updateState(SettingsViewModelOnSoundSettingSelectionConfirmed(selectedSoundSetting, this, context))

        viewModelScope.launch {
            // The fallback here is SoundSetting.CZECH, not a DEFAULT value as in the other confirm
            // methods.
            saveSettingsUseCase(
                Settings(
                    soundSetting = selectedSoundSetting.element ?: SoundSetting.CZECH
                )
            )
        }
    }

    fun onSoundSettingSelectionCanceled(){
        updateState(SettingsViewModelOnSoundSettingSelectionCanceled)
    }

    fun prepareDataForVideoQualityDialog() {
        updateState(VideoQualityDialogDataUpdate)
    }

    fun onVideoQualitySelected(videoQuality: VideoQuality?) {
        updateState(SettingsViewModelOnVideoQualitySelected(videoQuality))
    }

    fun onVideoQualitySelectionConfirmed(context: Context) {
        // The Ref holds a nullable VideoQuality, so an explicit null from the update also falls
        // back to VideoQuality.DEFAULT.
        val selectedVideoQuality = Ref.ObjectRef<VideoQuality?>()
        updateState(VideoQualitySelectionConfirmedUpdate(selectedVideoQuality, this, context))

        viewModelScope.launch {
            saveSettingsUseCase(
                Settings(
                    videoQuality = selectedVideoQuality.element ?: VideoQuality.DEFAULT
                )
            )
        }
    }

    fun onVideoQualitySelectionCanceled() {
        updateState(VideoQualitySelectionCanceledUpdate)
    }

    fun prepareDataForNotificationDialog(){
        updateState(NotificationDialogDataUpdate)
    }

    fun prepareDataForAutoPlayDialog(){
        updateState(AutoPlayDialogDataUpdate)
    }



    fun onNotificationSettingSelected(notificationsSetting: NotificationsSetting?){
        updateState(SettingsViewModelOnNotificationSettingSelected(notificationsSetting))

    }

    fun onNotificationSettingSelectionConfirmed(context: Context){
        val selectedNotificationSetting = Ref.ObjectRef<NotificationsSetting>()
        updateState(SettingsViewModelOnNotificationSettingSelectionConfirmed(selectedNotificationSetting, this, context))
        // The choice is read synchronously, right after updateState and before the launch, and the
        // coroutine captures this local value.
        val selectedNotificationsSetting = selectedNotificationSetting.element

        viewModelScope.launch {
            // Only ON saves notificationsEnabled = true. OFF and null both save false. For
            // example, a null choice saves false and takes the else branch below.
            saveSettingsUseCase(
                Settings(
                    notificationsEnabled = selectedNotificationsSetting == NotificationsSetting.ON
                )
            )


            if (selectedNotificationsSetting == NotificationsSetting.ON){

                // Sends one NotificationTopicState for each NotificationTopic value, all granted
                // true. The else branch sends the same list with every grant false.
                changeNotificationsGrantUseCase(
                    NotificationTopic.values().map { notificationTopic ->
                        NotificationTopicState(notificationTopic, true)
                    }
                )
            }
            else{
                changeNotificationsGrantUseCase(
                    NotificationTopic.values().map { notificationTopic ->
                        NotificationTopicState(notificationTopic, false)
                    }
                )
            }


        }
    }

    fun onNotificationSettingSelectionCanceled(){
        updateState(SettingsViewModelOnNotificationSettingSelectionCanceled)
    }

    /**
     * Splits the token on dots and Base64-decodes the second segment with DEFAULT flags, then
     * builds a String using the platform default charset. A token with no dot makes parts[1] throw
     * IndexOutOfBoundsException.
     */
    private fun decodeIdToken(idToken: String): String {
        val parts = idToken.split(".")
        val payload = parts[1]
        val decodedBytes = android.util.Base64.decode(payload, android.util.Base64.DEFAULT)
        return String(decodedBytes)
    }

    /**
     * True only when all four token fields are non-null. An empty string still counts as present.
     */
    private fun checkTokens(tokens: UserTokens): Boolean {
        return tokens.accessToken != null &&
                tokens.idToken != null &&
                tokens.refreshToken != null &&
                tokens.expiresIn != null
    }

    fun prepareDataForCustomServerUrlDialog(){
        // Only the stored value is read, so each opening shows the dialog once and leaves no
        // collector running.
        viewModelScope.launch {
            getSettingsStreamsUseCase()
                .customServerUrlStream
                .take(1)
                .collect(CustomServerUrlCollector(this@SettingsViewModel))

        }
    }

    /**
     * The three steps run in order inside one coroutine, so the URL is saved and the state updated
     * before the process restarts.
     */
    fun onCustomServerUrlSet(url: String, activity: Activity){
        viewModelScope.launch {
            // This must finish before restartApp runs, because ProcessPhoenix.triggerRebirth ends
            // the current process, and the new process needs the stored URL.
            saveSettingsUseCase(Settings(customUrl = url))
            updateState(CustomServerUrlSetUpdate)
            restartApp(activity)
        }

    }

    fun restartApp(activity: Activity){
        // Starts a fresh process of the app through ProcessPhoenix and ends the current one, so
        // in-memory state, including this view model, is lost.
        ProcessPhoenix.triggerRebirth(activity)

    }

    fun onCustomServerUrlDialogCanceled(){
        updateState(CustomServerUrlDialogCanceledUpdate)
    }
    /**
     * Only the state is updated here; this method saves nothing itself.
     */
    fun onCookieConsentSelected(cookieConsent: CookiesConsentState) {
        updateState(CookieConsentSelectedUpdate(cookieConsent))
    }

    fun onAutoPlaySettingSelectionCanceled(){
        updateState(AutoPlaySettingSelectionCanceledUpdate)
    }

    fun onAutoPlaySettingSelected(autoPlaySetting: AutoPlaySettings){
        updateState(AutoPlaySettingSelectedUpdate(autoPlaySetting))
    }

    fun onAutoPlaySettingSelectionConfirmed(context: Context){
        val selectedAutoPlaySetting = Ref.ObjectRef<AutoPlaySettings>()
        updateState(AutoPlaySettingSelectionConfirmedUpdate(selectedAutoPlaySetting, this, context))

        viewModelScope.launch {
            // autoPlayEnabled is true only when the choice is AutoPlaySettings.ON. Any other
            // value, or a Ref left unset (null), saves false.
            saveSettingsUseCase(
                Settings(
                    autoPlayEnabled = selectedAutoPlaySetting.element == AutoPlaySettings.ON
                )
            )
        }
    }
}
