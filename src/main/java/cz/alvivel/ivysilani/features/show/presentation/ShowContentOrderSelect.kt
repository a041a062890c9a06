/*
 * Callback that forwards the chosen episode order type to the view model as the selected menu
 * item.
 */
package cz.alvivel.ivysilani.features.show.presentation

import cz.alvivel.ivysilani.shared.core.domain.model.EpisodeOrderType

internal class ShowContentOrderSelect(
    private val viewModel: ShowViewModel,
) : (EpisodeOrderType) -> Unit {
    override fun invoke(item: EpisodeOrderType) = viewModel.updateSelectedMenuItem(item)
}
