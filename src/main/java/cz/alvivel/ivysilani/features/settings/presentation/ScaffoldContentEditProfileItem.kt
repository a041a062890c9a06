/*
 * Lazy-list item that renders the edit-profile entry, handing EditProfile the navigation object it
 * was built with.
 */
package cz.alvivel.ivysilani.features.settings.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ScaffoldContentEditProfileItem(
    private val settingsNavigation: SettingsNavigation,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        EditProfile(settingsNavigation)
    }
}
