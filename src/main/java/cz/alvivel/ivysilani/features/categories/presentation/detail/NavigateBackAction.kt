/*
 * Turns the given navigation's back-click handling into a plain no-argument callback.
 */
package cz.alvivel.ivysilani.features.categories.presentation.detail

class NavigateBackAction(
    private val navigation: CategoryDetailNavigation,
) : () -> Unit {

    override fun invoke() {
        navigation.onNavigateBackClick()
    }
}
