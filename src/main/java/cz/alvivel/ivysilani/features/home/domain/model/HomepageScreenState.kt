/*
 * Holds homepage UI state: hero and questionary start Idle, and the content-block paging flow
 * stays null until one is assigned.
 */
package cz.alvivel.ivysilani.features.home.domain.model

import androidx.paging.PagingData

import cz.alvivel.ivysilani.shared.core.data.State
import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel

import kotlinx.coroutines.flow.Flow

data class HomepageScreenState(
    val hero: State<HomepageHero> = State.Idle,
    val questionary: State<QuestionaryModel> = State.Idle,
    val contentBlocksFlow: Flow<PagingData<ContentBlock>>? = null,
)
