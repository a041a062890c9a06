/*
 * Deletes saved search keywords by passing the call straight to the repository, so any exception
 * it throws reaches the caller unchanged.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

import cz.alvivel.ivysilani.features.search.domain.SearchRepository

internal class DeleteSearchedKeywordsUseCaseImpl(
    private val searchedRepository: SearchRepository,
) : DeleteSearchedKeywordsUseCase {
    override suspend fun invoke() {
        searchedRepository.deleteSearchedKeywords()
    }
}
