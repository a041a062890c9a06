/*
 * Holds optional page title, type and category, plus nested content and show identifiers, used to
 * build page analytics parameters.
 */
package cz.alvivel.ivysilani.shared.analytics.model

/**
 * Page metadata
 */
data class PageMetadata(
    val title: String? = null,
    val type: String? = null,
    val category: String? = null,
    val content: Content? = null
) {

    data class Content(
        val id: String? = null,
        val show: Show? = null
    ) {
        data class Show(
            val id: String? = null,
            val title: String? = null
        )
    }
}
