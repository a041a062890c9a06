/*
 * Pairs a tab kind with the string resource for its title.
 */
package cz.alvivel.ivysilani.shared.core.presentation.model

import androidx.annotation.StringRes

data class TabData(
    val type: TabType,
    @StringRes val tabTitleResId: Int
)
