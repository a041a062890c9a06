/*
 * Optional button label that toAnalyticsParameters emits as button_text only when non-null.
 */
package cz.alvivel.ivysilani.shared.analytics.model

data class ButtonMetadata(
    val text: String? = null,
)
