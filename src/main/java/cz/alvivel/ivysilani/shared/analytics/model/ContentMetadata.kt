/*
 * Describes content for analytics, with every field nullable so callers set only what they know.
 */
package cz.alvivel.ivysilani.shared.analytics.model

data class ContentMetadata(
    val id: String? = null,
    val isLive: Boolean? = null,
    val title: String? = null,
    val type: String? = null,
    val position: Int? = null,
    val show: Show? = null,
    val channelName: String? = null,
    val channelEncoder: String? = null,
) {
    /**
     * Show is built by toContentMetadata only when the id is non-empty and the title is non-null.
     */
    data class Show(
        val id: String? = null,
        val title: String? = null,
    )
}
