/*
 * Pairs a hero button's display fields with its parsed action and says whether that action can be
 * used.
 */
package cz.alvivel.ivysilani.features.show.domain.model

import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonIconType
import cz.alvivel.ivysilani.shared.core.domain.model.ActionButtonType
import cz.alvivel.ivysilani.shared.core.domain.model.HeroActionButton

data class ActionButton(
    val action: ActionButtonActionType,
    override val id: String?,
    override val icon: ActionButtonIconType?,
    override val text: String,
    override val type: ActionButtonType
) : HeroActionButton {
    /**
     * Only UNKNOWN is invalid, which fromApiString returns for null or unrecognised strings; NONE
     * still counts as valid.
     */
    override val hasValidAction: Boolean
        get() = action != ActionButtonActionType.UNKNOWN
}
