/*
 * Contract for one page of episode search results for a keyword, with an onlyPlayable filter and a
 * card width computed by the caller.
 */
package cz.alvivel.ivysilani.features.search.domain.usecase

import cz.alvivel.ivysilani.features.search.domain.SearchResults
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeCard

interface SearchEpisodesUseCase {
    suspend operator fun invoke(keyword: String, page: Int, onlyPlayable: Boolean, cardWidth: Int): SearchResults<EpisodeCard>
}
