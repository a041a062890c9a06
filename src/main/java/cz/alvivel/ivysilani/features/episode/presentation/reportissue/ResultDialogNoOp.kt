package cz.alvivel.ivysilani.features.episode.presentation.reportissue

/**
 * No-operation lambda used by the result dialog
 */
private object ResultDialogNoOp : () -> Unit {
    /**
     * Does nothing, for dialog actions that need a callback but have no behaviour.
     */
    override fun invoke() = Unit
}
