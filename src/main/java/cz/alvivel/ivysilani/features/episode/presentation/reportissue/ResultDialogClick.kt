package cz.alvivel.ivysilani.features.episode.presentation.reportissue

/**
 * Click handler for dialog actions, delegates to provided callback
 */
private class ResultDialogClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Runs the wrapped callback on every call, with no state of its own.
     */
    override fun invoke() {
        onClick()
    }
}
