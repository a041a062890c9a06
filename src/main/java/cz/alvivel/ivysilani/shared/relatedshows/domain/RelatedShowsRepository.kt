/*
 * Declares the module-internal data source behind the related-shows use case, which fetches a page
 * of related shows for one content item and card width.
 */
package cz.alvivel.ivysilani.shared.relatedshows.domain

import cz.alvivel.ivysilani.shared.core.domain.model.ContentId
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.relatedshows.domain.model.RelatedShow

internal interface RelatedShowsRepository {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    suspend fun getRelatedShows(
        contentId: ContentId, page: Int, cardWidth: Int
    ): List<RelatedShow>
}
