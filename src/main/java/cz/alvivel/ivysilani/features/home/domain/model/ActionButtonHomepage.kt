/*
 * Homepage variant of a hero action button that adds a parsed action to the shared id, icon, text
 * and type fields.
 */
package cz.alvivel.ivysilani.features.home.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonIconType
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonType
import cz.alvivel.ivysilani.shared.core.domain.model.HeroActionButton

data class ActionButtonHomepage(
    val action: ActionButtonHomepageActionType,
    override val id: String?,
    override val icon: ActionButtonIconType?,
    override val text: String,
    override val type: ActionButtonType,
) : HeroActionButton {
    /**
     * False only for UNKNOWN, which any unrecognised or null API string maps to.
     */
    override val hasValidAction: Boolean
        get() = action != ActionButtonHomepageActionType.UNKNOWN
}
