/*
 * Converts GraphQL responses for the category menu and category shows into domain models, and maps
 * the app's sort choice to the API's order field and direction. Entries whose id path yields no id
 * are dropped, only one level of subcategories is read, and missing lists become empty lists.
 */
package cz.alvivel.ivysilani.features.categories.data.api

import cz.alvivel.ivysilani.features.categories.domain.model.Categories
import cz.alvivel.ivysilani.features.categories.domain.model.Category
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryOrderType
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShow
import cz.alvivel.ivysilani.features.categories.domain.model.CategoryShows
import cz.alvivel.ivysilani.graphql.CategoriesQuery
import cz.alvivel.ivysilani.graphql.ShowsInCategoryQuery
import cz.alvivel.ivysilani.graphql.type.CategoryOrderByType
import cz.alvivel.ivysilani.graphql.type.OrderByDirection
import cz.alvivel.ivysilani.shared.core.data.api.toDomain
import cz.alvivel.ivysilani.shared.core.domain.model.CardGenre
import cz.alvivel.ivysilani.shared.core.domain.model.CategoryId
import cz.alvivel.ivysilani.shared.core.domain.model.ShowId

fun CategoriesQuery.Data.toDomain(): Categories = Categories(
    categories = menuOnlyCategories?.mapNotNull { category -> category.toDomain() } ?: emptyList()
)

fun CategoriesQuery.MenuOnlyCategory.toDomain(): Category? {
    // A top-level category whose path has no id is skipped entirely, together with all its
    // children.
    val categoryId = categoryId.toCategoryId(isSubcategory = false)
        ?: return null

    // Each child takes the last id of its own path and gets null subcategories, so deeper levels
    // are never read. A child whose path has fewer than two ids is dropped.
    val subcategories = children
        ?.mapNotNull { subcategory ->
            subcategory.categoryId.toCategoryId(isSubcategory = true)
                ?.let { subcategoryId ->
                    Category(
                        id = subcategoryId,
                        title = subcategory.title,
                        subcategories = null
                    )
                }
        }
        ?: emptyList()

    return Category(
        id = categoryId,
        title = title,
        subcategories = subcategories
    )
}

fun ShowsInCategoryQuery.Data.toDomain(): CategoryShows = CategoryShows(
    shows = showFindByGenre.items?.map { show -> show.toDomain() } ?: emptyList()
)

fun ShowsInCategoryQuery.Item.toDomain(): CategoryShow = CategoryShow(
    id = ShowId(
        sidp = sidp,
        programmeId = programmeId
    ),
    title = title,
    images = images.heroShowImagesFragment.toDomain(),
    genres = flatGenres
        ?.map { genre ->
            CardGenre(
                id = genre.id,
                title = genre.title
            )
        }
        ?: emptyList(),
    cardLabels = cardLabels.cardLabelFragment.toDomain()
)

// A category uses the first id of the path; a subcategory uses the last one, but only when the path has a parent.
private fun List<String>?.toCategoryId(
    isSubcategory: Boolean
): CategoryId? {
    val categoryIds = this ?: emptyList()

    val rawId = if (isSubcategory) {
        // Example: path [x, y] gives y for a subcategory and x for a category. Path [x] gives no
        // subcategory id. A null path is read as empty and gives null either way.
        categoryIds.lastOrNull().takeIf { categoryIds.size >= 2 }
    } else {
        categoryIds.firstOrNull()
    }

    return rawId?.let(::CategoryId)
}

/**
 * Only ALPHABET sorts ascending; the other three sort descending. Neither when has an else branch,
 * so a new CategoryOrderType value will not compile until it is mapped both here and below.
 */
fun CategoryOrderType.toOrderByDirectionApiType(): OrderByDirection = when (this) {
    CategoryOrderType.ALPHABET -> OrderByDirection.asc
    CategoryOrderType.NEWEST -> OrderByDirection.desc
    CategoryOrderType.POPULAR -> OrderByDirection.desc
    CategoryOrderType.POPULAR_RECENT -> OrderByDirection.desc
}

fun CategoryOrderType.toOrderByTypeApiType(): CategoryOrderByType = when (this) {
    CategoryOrderType.ALPHABET -> CategoryOrderByType.alphabet
    CategoryOrderType.NEWEST -> CategoryOrderByType.premiere
    CategoryOrderType.POPULAR -> CategoryOrderByType.popular
    CategoryOrderType.POPULAR_RECENT -> CategoryOrderByType.popular_previous_seven_days
}
