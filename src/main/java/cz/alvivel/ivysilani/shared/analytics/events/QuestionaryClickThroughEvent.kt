/*
 * Reports a tap on the recruitment banner's button as an interactive banner_click event built from
 * the given questionary.
 */
package cz.alvivel.ivysilani.shared.analytics.events

import cz.alvivel.ivysilani.shared.core.domain.model.QuestionaryModel

data class QuestionaryClickThroughEvent(
    val questionary: QuestionaryModel,
) : AnalyticsEvent(
    name = "banner_click",
    interaction = true,
) {
    /**
     * The action name is the questionary's own button text, the only key that differs from the
     * close event.
     */
    override fun getCustomParameters(): Map<String, String> = mapOf(
        Pair("banner_size", "banner"),
        Pair("banner_headline", questionary.title),
        Pair("banner_type", "recruitment_banner"),
        Pair("banner_action", "click"),
        Pair("banner_action_name", questionary.buttonText),
    )
}
