/*
 * Pairs an item's data with its display title and selection state.
 */
package cz.alvivel.ivysilani.shared.chooserdialog.presentation

import cz.alvivel.ivysilani.shared.core.utils.TextResource

data class SelectableItem<T>(
    val data: T,
    val title: TextResource,
    val isSelected: Boolean,
)
