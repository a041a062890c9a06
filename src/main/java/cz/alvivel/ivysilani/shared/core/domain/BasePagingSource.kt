/*
 * Base for Paging sources keyed by a zero-based page number. Subclasses implement fetchData, and
 * load wraps each result into a page. Paging moves only forward. Because the refresh key is null,
 * a refresh restarts at page 0. Any thrown Exception becomes an error result.
 */
package cz.alvivel.ivysilani.shared.core.domain

import androidx.paging.PagingSource
import androidx.paging.PagingState
import cz.alvivel.ivysilani.deviceInformation
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants

abstract class BasePagingSource<T : Any> : PagingSource<Int, T>() {
    /**
     * Open so that subclasses with a different page length keep the nextKey check correct.
     */
    protected open val pageSize = NetworkingConstants.DEFAULT_PAGE_SIZE
    protected val screenWidth
        get() = deviceInformation.screenWidthPx
    protected val isTablet
        get() = deviceInformation.isTablet

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class,
    )
    protected abstract suspend fun fetchData(page: Int): List<T>

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        try {
            val currentLoadingPageKey = params.key ?: 0
            val data = fetchData(currentLoadingPageKey)

            // A full page means more may follow. If pageSize were 20, page 3 returning 20 items
            // gives nextKey 4, while 19 items end paging.
            return LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = if (data.size >= pageSize) currentLoadingPageKey + 1 else null,
            )
        } catch (exception: Exception) {
            return LoadResult.Error(exception)
        }
    }
}
