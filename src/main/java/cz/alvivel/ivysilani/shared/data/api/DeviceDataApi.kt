/*
 * Implements DeviceDataSource over GraphQL with Apollo. Each method runs one query or mutation
 * through the safeQuery or safeMutation helpers and reads a single field from the result. The
 * favorites count comes from the server's totalCount, while the watched count is the number of
 * items in the list actually returned.
 */
package cz.alvivel.ivysilani.shared.data.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import cz.alvivel.ivysilani.graphql.FavoritesQuery
import cz.alvivel.ivysilani.graphql.RecentlyWatchedQuery
import cz.alvivel.ivysilani.graphql.RemoveDeviceDataAllMutation
import cz.alvivel.ivysilani.shared.data.DeviceDataSource
import cz.alvivel.ivysilani.shared.domain.errors.GeneralException
import cz.alvivel.ivysilani.shared.domain.errors.PasswordNotMatchOldException
import cz.alvivel.ivysilani.shared.domain.errors.UserAlreadyExistsException
import cz.alvivel.ivysilani.shared.domain.errors.UserStateException
import cz.alvivel.ivysilani.shared.networking.safeMutation
import cz.alvivel.ivysilani.shared.networking.safeQuery

class DeviceDataApi(
    private val apolloClient: ApolloClient
) : DeviceDataSource {

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun getFavoritesCount(): Int {
        // Reads totalCount, not the length of a list, so the value is the total the server reports
        // rather than the number of items this query fetched.
        val countFav = apolloClient.safeQuery(FavoritesQuery(10, 0, 0)).me.favorites.totalCount
        return countFav
    }

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun getWatchedCount(): Int {
        val watched = apolloClient.safeQuery(RecentlyWatchedQuery(10, 0, Optional.Absent, 0)).me.recentlyWatched.items
        // Counts only the items present in the response, and a null items list gives 0.
        return watched?.size ?: 0
    }

    @Throws(
        GeneralException::class,
        PasswordNotMatchOldException::class,
        UserAlreadyExistsException::class,
        UserStateException::class
    )
    override suspend fun removeData(): Boolean {
        // Returns the mutation's deviceRemoveDataAll field directly as the success flag.
        val result = apolloClient.safeMutation(RemoveDeviceDataAllMutation()).deviceRemoveDataAll
        return result
    }
}
