/*
 * Declares a use case that exposes the questionary as a stream of nullable values.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel

import kotlinx.coroutines.flow.Flow

interface GetQuestionaryUseCase {
    suspend operator fun invoke(): Flow<QuestionaryModel?>
}
