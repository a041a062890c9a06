/*
 * Holds one page of search hits plus the total match count across all pages.
 */
package cz.alvivel.ivysilani.features.search.domain

data class SearchResults<T>(val results: List<T>, val totalCount: Int)
