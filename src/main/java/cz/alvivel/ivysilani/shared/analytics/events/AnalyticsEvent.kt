/*
 * Base for named analytics events whose parameters merge a common interaction flag, any view
 * parameters added later, and each subclass's custom map.
 */
package cz.alvivel.ivysilani.shared.analytics.events

sealed class AnalyticsEvent(
    val name: String,
    interaction: Boolean,
) {
    private var commonParameters: Map<String, String> = mapOf(
        "interaction" to interaction.toString()
    )

    protected open fun getCustomParameters(): Map<String, String> = emptyMap()

    /**
     * On a duplicate key the custom value wins over the common one.
     */
    open val parameters: Map<String, String>
        get() = commonParameters + getCustomParameters()

    fun enhanceWithViewParameters(viewParameters: Map<String, String>) {
        commonParameters = commonParameters + viewParameters
    }
}
