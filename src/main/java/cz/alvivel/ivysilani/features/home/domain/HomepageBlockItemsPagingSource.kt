/*
 * Pages through the assets of one homepage block for the block-detail list, loading each page
 * through the block-items use case. The base paging source calls fetchData with a page number and
 * provides isTablet and screenWidth. This class turns those two into a card width for each request
 * and sets the page size from the networking constants.
 */
package cz.alvivel.ivysilani.features.home.domain

import cz.alvivel.ivysilani.features.home.domain.model.ContentBlock
import cz.alvivel.ivysilani.shared.core.domain.BasePagingSource
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

class HomepageBlockItemsPagingSource(
    private val homepageBlockId: String,
    private val getHomepageBlockItemsUseCase: GetHomepageBlockItemsUseCase
) : BasePagingSource<ContentBlock.HomepageBlockAsset>() {

    override val pageSize: Int = NetworkingConstants.HOMEPAGE_BLOCK_DETAIL_PAGE_SIZE

    /**
     * A getter, so the column count is worked out again on every fetch rather than fixed at
     * construction.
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
    ): List<ContentBlock.HomepageBlockAsset> {
        // Integer division rounds the width down: a 1080-wide phone screen with 2 columns gives
        // 540, and a 1000-wide tablet screen with 3 columns gives 333.
        return getHomepageBlockItemsUseCase(
            homepageBlockId = homepageBlockId,
            page = page,
            cardWidth = screenWidth / columnsCount
        )
    }
}
