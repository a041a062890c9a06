package cz.alvivel.ivysilani.features.show.presentation

/**
 * Toggles the favorite state of the show.
 *
 * @param viewModel reference to a [ShowViewModel]
 * @param isFavorite if show already are in favorites or not
 */
internal class FavoriteToggleAction(
    private val viewModel: ShowViewModel,
    private val isFavorite: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Passes the requested new state, the inverse of the current flag.
        viewModel.onFavoriteClick(!isFavorite)
    }
}
