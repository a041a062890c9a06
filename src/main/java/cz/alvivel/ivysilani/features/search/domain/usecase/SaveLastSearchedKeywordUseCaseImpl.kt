/*
 * Passes the keyword unchanged to the repository, so any trimming, blank check or duplicate
 * handling happens there rather than here.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

import cz.alvivel.ivysilani.features.search.domain.SearchRepository

internal class SaveLastSearchedKeywordUseCaseImpl(
    private val searchRepository: SearchRepository,
) : SaveLastSearchedKeywordUseCase {
    override suspend fun invoke(keyword: String) {
        searchRepository.saveLastSearchedKeyword(keyword)
    }
}
