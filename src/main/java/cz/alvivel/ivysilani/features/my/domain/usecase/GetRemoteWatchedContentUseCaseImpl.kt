/*
 * Supplies the watched-content use case by forwarding each call to
 * WatchedContentRepository.getRemoteWatchedAll. The only state is the repository injected through
 * the constructor.
 */
package cz.alvivel.ivysilani.features.my.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.watched.domain.WatchedContentRepository
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

internal class GetRemoteWatchedContentUseCaseImpl(
    private val watchedContentRepository: WatchedContentRepository
) : GetRemoteWatchedContentUseCase {
    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The operator modifier is left out here, but call syntax still works because the overridden
     * interface method is declared operator. page and cardWidth are passed on without checks, and
     * repository exceptions are not caught.
     */
    override suspend fun invoke(
        page: Int,
        cardWidth: Int
    ): PagingResponse<WatchedContent> =
        watchedContentRepository.getRemoteWatchedAll(page, cardWidth)
}
