/*
 * Hands back the repository's keyword stream unchanged. Emissions, ordering and any limit all come
 * from the repository, and nothing is cached here.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

import cz.alvivel.ivysilani.features.search.domain.SearchRepository

import kotlinx.coroutines.flow.Flow

internal class GetLastSearchedKeywordsUseCaseImpl(
    private val searchRepository: SearchRepository,
) : GetLastSearchedKeywordsUseCase {
    override fun invoke(): Flow<List<String>> = searchRepository.getLastSearchedKeywordsStream()
}
