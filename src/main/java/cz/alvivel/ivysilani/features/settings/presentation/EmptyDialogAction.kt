package cz.alvivel.ivysilani.features.settings.presentation

/**
 * Non-capturing no-op `() -> Unit` callback used by the settings dialogs.
 */
@Suppress("EmptyFunctionBlock")
internal object EmptyDialogAction : () -> Unit {
    /**
     * Being an object, it is one shared instance and always equal to itself.
     */
    override fun invoke() = Unit
}
