/*
 * Contract for a suspending action that deletes the saved search keywords.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

interface DeleteSearchedKeywordsUseCase {
    suspend operator fun invoke()
}
