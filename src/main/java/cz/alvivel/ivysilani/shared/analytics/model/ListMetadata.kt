/*
 * Holds optional list identity, title, sort and position values for analytics events.
 */
package cz.alvivel.ivysilani.shared.analytics.model

data class ListMetadata(
    val id: String? = null,
    val title: String? = null,
    val sort: String? = null,
    val position: Int? = null

)
