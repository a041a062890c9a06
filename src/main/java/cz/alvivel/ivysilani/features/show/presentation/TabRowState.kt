/*
 * Immutable holder for one flag: whether the sticky tab row is visible.
 */
package cz.alvivel.ivysilani.features.show.presentation

internal class TabRowState(val isStickyTabRowVisible: Boolean)
