/*
 * Reads questionnaire and force-update settings from Firebase Remote Config and publishes them on
 * two replaying shared flows. On construction it sets a 60-second minimum fetch interval and emits
 * the values already active, blocking the constructing thread until both emits finish. makeFetch
 * starts a fetch-and-activate, and when that succeeds the completion listener re-reads both
 * settings and emits them again, so collectors see the newly activated values. getForceUpdateData
 * reads the active values directly, without the flows.
 */
package cz.alvivel.ivysilani.features.settings.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel
import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class RemoteConfigurationSourceImpl : RemoteConfigurationSource {
    private val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Each flow replays its latest value to new collectors. A newer value replaces one that a slow
     * collector has not taken yet, so emitting never waits.
     */
    override val questionaryFlow = MutableSharedFlow<QuestionaryModel?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val forceUpdateFlow = MutableSharedFlow<ForceUpdate>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // region Init
    init {
        // Fetches within 60 seconds of the last one are served from the cache. The returned task
        // is not awaited, so the first fetch may still run under the default settings.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Seeds both flows from the currently active values before any fetch, so a collector
        // always gets a replayed value at once.
        runBlocking {
            questionaryFlow.emit(questionary())
            forceUpdateFlow.emit(getForceUpdate())
        }
    } // endregion

    // region Overrides
    override fun makeFetch() {
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                // Returns at once, since the flows keep only the latest value and never wait for
                // collectors.
                runBlocking {
                    // A failed fetch emits nothing, leaving the previously replayed values in
                    // place.
                    if (it.isSuccessful) {
                        this@RemoteConfigurationSourceImpl.emitQuestionaryIfNotChanged()
                        this@RemoteConfigurationSourceImpl.emitForceUpdate()
                    }
                }
            }
    }

    override fun getForceUpdateData(): ForceUpdate {
        return getForceUpdate()
    } // endregion

    // region Private implementation
    private suspend fun emitQuestionaryIfNotChanged() {
        // Emits the freshly read questionnaire every time, with no comparison against the previous
        // value.
        val local = questionary()
        questionaryFlow.emit(local)
    }

    private suspend fun emitForceUpdate() {
        this.forceUpdateFlow.emit(getForceUpdate())
    }

    private fun questionary(): QuestionaryModel? {
        val id = questionaryID()
        val banner = questionaryTitle()
        val text = questionaryText()
        val textButton = questionaryButtonText()
        val url = questionaryUrl()
        // A banner needs the flag on and all five strings non-empty; for example, flag true but an
        // empty survey link gives null, which collectors see as no questionnaire.
        return if (questionaryEnabled() && id != null && banner != null && text != null && textButton != null && url != null) {
            QuestionaryModel(id, url, banner, text, textButton)
        } else null
    }

    private fun questionaryEnabled(): Boolean =
        mFirebaseRemoteConfig.getBoolean("recruitment_banner")

    /**
     * Remote Config returns an empty string for a missing key, and ifEmpty maps that to null so
     * the check above rejects it.
     */
    private fun questionaryText(): String? =
        mFirebaseRemoteConfig.getString("recruitment_banner_description").ifEmpty { null }

    private fun questionaryTitle(): String? =
        mFirebaseRemoteConfig.getString("recruitment_banner_headline").ifEmpty { null }

    private fun questionaryID(): String? =
        mFirebaseRemoteConfig.getString("recruitment_banner_id").ifEmpty { null }

    private fun questionaryUrl(): String? =
        mFirebaseRemoteConfig.getString("recruitment_banner_link_survey").ifEmpty { null }

    private fun questionaryButtonText(): String? =
        mFirebaseRemoteConfig.getString("recruitment_banner_button").ifEmpty { null }

    private fun getForceUpdate(): ForceUpdate {
        // A missing key reads as 0; toInt keeps only the low 32 bits of the Long.
        val versionCode = mFirebaseRemoteConfig.getLong("forceUpdateVersion").toInt()
        // Unlike the questionnaire fields, these strings are used as-is, so they may be empty.
        val title = mFirebaseRemoteConfig.getString("forceUpdateTitle")
        val description = mFirebaseRemoteConfig.getString("forceUpdateMessage")
        val buttonText = mFirebaseRemoteConfig.getString("forceUpdateButtonText")

        return ForceUpdate(
            updateVersionCode = versionCode,
            updateTitle = title,
            updateText = description,
            updateButtonText = buttonText
        )
    } // endregion
}
