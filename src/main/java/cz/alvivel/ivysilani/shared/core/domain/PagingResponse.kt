/*
 * Pairs one list of items with a separate total count.
 */
package cz.alvivel.ivysilani.shared.core.domain

data class PagingResponse<T>(
    val items: List<T>,
    val totalCount: Int,
)
