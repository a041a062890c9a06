/*
 * Declares a configuration source that publishes questionnaire and force-update settings through
 * shared flows, with makeFetch to refresh them and getForceUpdateData for a direct read.
 */
package cz.alvivel.ivysilani.features.settings.data

import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel
import cz.alvivel.ivysilani.shared.domain.model.config.ForceUpdate

import kotlinx.coroutines.flow.MutableSharedFlow

interface RemoteConfigurationSource {
    val questionaryFlow: MutableSharedFlow<QuestionaryModel?>
    val forceUpdateFlow: MutableSharedFlow<ForceUpdate>

    fun makeFetch()
    fun getForceUpdateData(): ForceUpdate
}
