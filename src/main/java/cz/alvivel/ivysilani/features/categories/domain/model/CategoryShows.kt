/*
 * Wraps a list of category shows as one value.
 */
package cz.alvivel.ivysilani.features.categories.domain.model

data class CategoryShows(
    val shows: List<CategoryShow>
)
