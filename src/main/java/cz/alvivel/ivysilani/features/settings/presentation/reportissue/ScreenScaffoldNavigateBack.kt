/*
 * Click handler object that forwards each invocation to the given navigation's onNavigateBack.
 */
package cz.alvivel.ivysilani.features.settings.presentation.reportissue

internal class ScreenScaffoldNavigateBack(
    private val navigation: ReportIssueNavigation,
) : () -> Unit {
    override fun invoke() {
        navigation.onNavigateBack()
    }
}
