/*
 * Contract exposing the recently searched keywords as a stream of lists.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

import kotlinx.coroutines.flow.Flow

interface GetLastSearchedKeywordsUseCase {
    operator fun invoke(): Flow<List<String>>
}
