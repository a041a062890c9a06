/*
 * Passes every related-shows request straight to its data source, unchanged, so paging and card
 * sizing are decided by the caller and the source.
 */
package cz.alvivel.ivysilani.shared.relatedshows.data

import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.relatedshows.domain.RelatedShowsRepository
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow

class RelatedShowsRepositoryImpl(
    private val dataSource: RelatedShowsDataSource,
) : RelatedShowsRepository {

    override suspend fun getRelatedShows(contentId: ContentId, page: Int, cardWidth: Int): List<RelatedShow> {
        return dataSource.getRelatedShows(contentId, page, cardWidth)
    }
}
