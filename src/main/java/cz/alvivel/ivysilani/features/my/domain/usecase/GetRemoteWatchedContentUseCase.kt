/*
 * Declares the contract for loading one page of watched content, sized for a given card width. The
 * operator modifier lets callers write `useCase(page, cardWidth)`.
 */
package cz.alvivel.ivysilani.features.my.domain.usecase

import cz.alvivel.ivysilani.shared.core.domain.PagingResponse
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.watched.domain.model.WatchedContent

public interface GetRemoteWatchedContentUseCase {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    /**
     * The result is a PagingResponse of WatchedContent. Its shape and paging rules come from the
     * implementation behind the interface.
     */
    public suspend operator fun invoke(
        page: Int,
        cardWidth: Int
    ): PagingResponse<WatchedContent>
}
