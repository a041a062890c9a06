/*
 * Pairs selectable items of type T with a callback that receives a T.
 */
package cz.alvivel.ivysilani.shared.core.domain.model

import cz.alvivel.ivysilani.shared.chooserdialog.presentation.SelectableItem

data class DropDownMenu<T>(
    val menuItems: List<SelectableItem<T>>,
    val onMenuItemSelected: (T) -> Unit,
)
