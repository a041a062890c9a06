/*
 * Implements the questionary use case by handing back the remote configuration source's
 * questionary flow, so collectors receive whatever that flow emits.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.settings.data.RemoteConfigurationSource
import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel

import kotlinx.coroutines.flow.Flow

class GetQuestionaryUseCaseImpl(
    private val remoteConfigurationSource: RemoteConfigurationSource
) : GetQuestionaryUseCase {

    override suspend operator fun invoke(): Flow<QuestionaryModel?> {
        return remoteConfigurationSource.questionaryFlow
    }
}
