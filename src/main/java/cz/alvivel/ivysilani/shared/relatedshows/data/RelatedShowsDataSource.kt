/*
 * Defines how one page of related shows is fetched for a content id, with images sized to a given
 * card width.
 */
package cz.alvivel.ivysilani.shared.relatedshows.data

import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow

interface RelatedShowsDataSource {

    suspend fun getRelatedShows(
        contentId: ContentId,
        page: Int,
        cardWidth: Int,
    ): List<RelatedShow>
}
