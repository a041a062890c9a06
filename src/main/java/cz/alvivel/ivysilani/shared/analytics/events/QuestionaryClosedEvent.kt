/*
 * Reports closing the recruitment banner, using the same banner_click name and interaction flag as
 * the click-through event.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel

data class QuestionaryClosedEvent(
    val questionary: QuestionaryModel,
) : AnalyticsEvent(
    name = "banner_click",
    interaction = true,
) {
    /**
     * A fixed Czech label "Zavřít" replaces the button text as action name, which is what tells a
     * close apart from a click.
     */
    override fun getCustomParameters(): Map<String, String> = mapOf(
        Pair("banner_size", "banner"),
        Pair("banner_headline", questionary.title),
        Pair("banner_type", "recruitment_banner"),
        Pair("banner_action", "click"),
        Pair("banner_action_name", "Zavřít"),
    )
}
