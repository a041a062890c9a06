/*
 * Contract for a suspending action that stores one searched keyword.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

interface SaveLastSearchedKeywordUseCase {
    suspend operator fun invoke(keyword: String)
}
