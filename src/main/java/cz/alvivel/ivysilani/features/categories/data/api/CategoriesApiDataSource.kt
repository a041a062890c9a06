package cz.alvivel.ivysilani.features.categories.data.api

import com.apollographql.apollo3.ApolloClient

import cz.alvivel.ivysilani.features.categories.data.CategoriesDataSource
import cz.alvivel.ivysilani.features.categories.domain.model.Categories
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShows
import cz.alvivel.ivysilani.graphql.CategoriesQuery
import cz.alvivel.ivysilani.graphql.ShowsInCategoryQuery
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId
import cz.alvivel.ivysilani.shared.networking.NetworkingConstants
import cz.alvivel.ivysilani.shared.networking.safeQuery

class CategoriesApiDataSource(
    private val apolloClient: ApolloClient
) : CategoriesDataSource {

    /**
     * The category menu takes no caller input; only the shared device type is sent.
     */
    override suspend fun getAllCategories(): Categories = apolloClient.safeQuery(
        CategoriesQuery(deviceType = NetworkingConstants.DEVICE_TYPE)
    ).toDomain()

    override suspend fun getCategoryShows(
        categoryId: CategoryId,
        page: Int,
        categoryOrderType: CategoryOrderType,
        cardWidth: Int
    ): CategoryShows = apolloClient.safeQuery(
        ShowsInCategoryQuery(
            categoryId = categoryId.value,
            limit = NetworkingConstants.CATEGORY_SHOWS_PAGE_SIZE,
            offset = page * NetworkingConstants.CATEGORY_SHOWS_PAGE_SIZE,
            order = categoryOrderType.toOrderByDirectionApiType(),
            orderBy = categoryOrderType.toOrderByTypeApiType(),
            imageWidth = cardWidth
        )
    ).toDomain()
}
