/*
 * Draws a screen's tab strip and picks its layout from the window width class. Compact windows get
 * a plain material TabRow. Wider windows put the same row inside a padded Row, with an optional
 * drop-down icon for choosing episode order. The caller owns the selected index and the click
 * callback, and the only state held here is whether the order menu is open. Picking a menu item
 * closes the menu and then passes the chosen EpisodeOrderType to the menu's callback.
 */
package cz.alvivel.ivysilani.shared.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import cz.alvivel.ivysilani.shared.core.domain.model.DropDownMenu
import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType
import cz.alvivel.ivysilani.shared.core.ktx.getHorizontalPadding
import cz.alvivel.ivysilani.shared.core.presentation.model.TabData
import cz.alvivel.ivysilani.shared.core.utils.WindowSize
import cz.alvivel.ivysilani.shared.ui.theme.CtTheme

/**
 * The caller's modifier goes to the inner tab layout, not to the outer Box, which always fills the
 * width and paints the theme background.
 */
@Composable
fun CtTabRow(
    tabIndex: Int,
    tabsData: List<TabData>,
    windowSize: WindowSize,
    reorderMenu: DropDownMenu<EpisodeOrderType>?,
    onTabClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Divider is the Box's first child, so the tab row drawn after it paints on top of it
    // along the bottom edge.
    Box(Modifier.fillMaxWidth().background(MaterialTheme.colors.background)) {
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = CtTheme.colors.divider
        )

        // In Compact windows reorderMenu is ignored, so no order control appears at all. Every
        // other size class takes the filter layout.
        when (windowSize) {
            WindowSize.Compact -> CtTabRowDefault(tabIndex, tabsData, onTabClick, modifier)
            else -> CtTabRowWithFilter(tabIndex, tabsData, reorderMenu, onTabClick, windowSize, modifier)
        }
    }
}

/**
 * tabIndex must be a valid index into tabsData. The indicator looks up tabPositions[tabIndex], and
 * that list has one entry per Tab, so an index out of range throws.
 */
@Composable
private fun CtTabRowDefault(
    tabIndex: Int,
    tabsData: List<TabData>,
    onTabClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    TabRow(
        selectedTabIndex = tabIndex,
        backgroundColor = MaterialTheme.colors.surface,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.tabIndicatorOffset(tabPositions[tabIndex]),
                color = CtTheme.colors.tabSelected
            )
        },
        modifier = modifier
    ) {
        // The click lambda is remembered under onTabClick and index, so each Tab gets the same
        // instance across recompositions until one of those keys changes.
        tabsData.forEachIndexed { index, data ->

            Tab(
                selected = tabIndex == index,
                onClick = remember(onTabClick, index) {
                    { onTabClick(index) }
                },
                selectedContentColor = CtTheme.colors.tabSelected,
                unselectedContentColor = CtTheme.colors.label,
                text = {
                    Text(
                        text = stringResource(data.tabTitleResId).uppercase(),
                        modifier = Modifier.semantics { role = Role.Button },
                        textAlign = TextAlign.Center,
                        style = CtTheme.typography.label14.copy(
                            color = Color.Unspecified,
                            letterSpacing = 0.sp
                        )
                    )
                }
            )
        }
    }
}

@Composable
fun CtTabRowWithFilter(
    tabIndex: Int,
    tabsData: List<TabData>,
    reorderMenu: DropDownMenu<EpisodeOrderType>?,
    onTabClick: (index: Int) -> Unit,
    windowSize: WindowSize,
    modifier: Modifier = Modifier
) {
    // Horizontal padding comes from the size class, so the tab row and the order icon share the
    // same inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = windowSize.getHorizontalPadding()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // On Medium, weight(1F) gives the tab row all the width left after the icon. Otherwise it
        // takes 60% of the row; for example, 1000dp after padding leaves 600dp for the tabs.
        val tabRowModifier = when (windowSize) {
            WindowSize.Medium -> Modifier.weight(1F)
            else -> Modifier.fillMaxWidth(0.6F)
        }

        CtTabRowDefault(tabIndex, tabsData, onTabClick, tabRowModifier)

        if (reorderMenu != null) {
            // The weighted Spacer applies only on Expanded, where it pushes the icon to the far
            // end past the 60% tab row. On Medium the weighted tab row already fills that gap.
            if (windowSize == WindowSize.Expanded) {
                Spacer(Modifier.weight(1f))
            }
            ChangeOrderComponent(
                reorderMenu = reorderMenu
            )
        }
    }
}

@Composable
fun ChangeOrderComponent(
    reorderMenu: DropDownMenu<EpisodeOrderType>
) {
    // The open flag lives only in this composition, so it resets to closed whenever the component
    // leaves and re-enters composition.
    var expanded by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
    ) {
        IconButton(
            onClick = {
                expanded = true
            }
        ) {
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null
            )
        }
        // Selecting an item sets expanded to false before calling onMenuItemSelected. A dismissal
        // closes the menu without calling it.
        DropdownMenuComponent(
            items = reorderMenu.menuItems,
            expanded = expanded,
            onItemClick = {
                expanded = false
                reorderMenu.onMenuItemSelected.invoke(it)
            },
            onDismissRequest = { expanded = false }
        )
    }
}
