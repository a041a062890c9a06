/*
 * Reports that the recruitment banner was shown, as a non-interactive banner_view event.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel

data class QuestionaryViewEvent(
    val questionary: QuestionaryModel,
) : AnalyticsEvent(
    name = "banner_view",
    interaction = false,
) {
    /**
     * Only size, headline and type are sent; the click and close events add the two action keys.
     */
    override fun getCustomParameters(): Map<String, String> = mapOf(
        Pair("banner_size", "banner"),
        Pair("banner_headline", questionary.title),
        Pair("banner_type", "recruitment_banner"),
    )
}
