/*
 * Pages through the list of homepage content blocks, loading each page through the content-blocks
 * use case. The base paging source calls fetchData with a page number and provides isTablet and
 * screenWidth, which this class turns into a card width for each request.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class HomepageBlocksPagingSource(
    private val getHomepageContentBlocksUseCase: GetHomepageContentBlocksUseCase
) : BasePagingSource<ContentBlock>() {

    override val pageSize: Int = NetworkingConstants.HOMEPAGE_BLOCKS_PAGE_SIZE

    /**
     * Evaluated on each read, so every fetch uses the current tablet flag.
     */
    private val columnsCount: Int
        get() = if (isTablet) 3 else 2

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun fetchData(
        page: Int
    ): List<ContentBlock> {
        // Integer division rounds the width down: for example, 1080 / 2 = 540 on a phone and 1000
        // / 3 = 333 on a tablet.
        return getHomepageContentBlocksUseCase(
            page = page,
            cardWidth = screenWidth / columnsCount
        )
    }
}
