/*
 * Lists the tab kinds that TabData pairs with a title.
 */
package cz.alvivel.ivysilani.shared.core.presentation.model

enum class TabType {
    RELATED_SHOWS,
    EPISODES,
    BONUSES,
    INDEXES,
    SEARCH,
    MY
}
