package cz.alvivel.ivysilani.features.tv.presentation.tablet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Sets no semantics, so the time indicator is hidden from accessibility services.
internal object TimeIndicatorSemantics : (SemanticsPropertyReceiver) -> Unit {

    /**
     * Must stay empty; any property set here would expose the indicator.
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
