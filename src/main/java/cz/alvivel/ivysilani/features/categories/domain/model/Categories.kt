/*
 * Holds the full list of categories as one wrapper value.
 */
package cz.alvivel.ivysilani.features.categories.domain.model

data class Categories(
    val categories: List<Category>
)
