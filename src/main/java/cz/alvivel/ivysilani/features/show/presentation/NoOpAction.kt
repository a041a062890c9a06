package cz.alvivel.ivysilani.features.show.presentation

/**
 * Action that does nothing.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Fits wherever a () -> Unit is required but nothing should happen.
     */
    override fun invoke() {}
}
